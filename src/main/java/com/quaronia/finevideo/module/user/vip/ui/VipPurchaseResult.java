package com.quaronia.finevideo.module.user.vip.ui;

/**
 * What became of the VIP plan dialog, in its two flags as the screens read them under their own names:
 * the user is VIP now ({@link #isSuccess()}; the screens then send a guest to log in), or the user went on to
 * the VIP page from the dialog ({@link #isFromVip()}; the screens then go on with the locked item).
 */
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

    public boolean isSubscribed() {
        return fromVip;
    }

    public boolean isError() {
        return fromVip;
    }

    public boolean isCancelled() {
        return fromVip;
    }
}
