package com.quaronia.finevideo.module.user.vip.ui;

/** What became of the VIP plan dialog: VIP was bought ({@link #isSuccess()}), or the user went on to the VIP page. */
public class VipPurchaseResult {
    private final boolean success;
    private final boolean fromVip;

    public VipPurchaseResult(boolean success, boolean fromVip) {
        this.success = success;
        this.fromVip = fromVip;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isLoggedIn() {
        return success;
    }

    public boolean isLoginClicked() {
        return success;
    }

    /** The user chose to open the VIP page. */
    public boolean isFromVip() {
        return fromVip;
    }

    public boolean isPurchased() {
        return fromVip;
    }
}
