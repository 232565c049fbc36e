package unnamed

/** The choices of the VIP page's leave dialog. */
interface ExitVipDialogListener {
    fun onPurchase()
    fun onExit()
    fun onContinue()
}

/** The choices of the leave dialog that offers a trial for watching an ad. */
interface ExitVipWithTryTimesListener : ExitVipDialogListener {
    fun onWatchAd()
}
