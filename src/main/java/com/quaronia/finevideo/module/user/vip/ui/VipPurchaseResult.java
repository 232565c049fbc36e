package com.quaronia.finevideo.module.user.vip.ui;

/**
 * What became of the VIP plan dialog: the user is VIP now ({@link #isSuccess()}, bought from the dialog or the
 * VIP page it opened), whether the VIP page was opened ({@link #isFromVip()}), and whether the user asked to log
 * in first ({@link #isLoginClicked()}; the plan dialog here has no login entry, so never).
 */
public class VipPurchaseResult {
    private final boolean success;
    private final boolean fromVip;
    private final boolean loginClicked;

    public VipPurchaseResult(boolean success, boolean fromVip) {
        this(success, fromVip, false);
    }

    public VipPurchaseResult(boolean success, boolean fromVip, boolean loginClicked) {
        this.success = success;
        this.fromVip = fromVip;
        this.loginClicked = loginClicked;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isPurchased() {
        return success;
    }

    public boolean isSubscribed() {
        return success;
    }

    /** The user asked to log in (to buy VIP after). */
    public boolean isLoginClicked() {
        return loginClicked;
    }

    public boolean isLoggedIn() {
        return loginClicked;
    }

    /** The user chose to open the VIP page. */
    public boolean isFromVip() {
        return fromVip;
    }
}
