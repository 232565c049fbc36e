package unnamed

/** The repeated-tap guard under the name some screens use. */
typealias ClickGuard = FastClickGuard
