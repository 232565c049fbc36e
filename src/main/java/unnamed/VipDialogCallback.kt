package unnamed

/** What a VIP dialog tells its opener (unlocked, granted, closed). */
interface VipDialogCallback : Disposable
