package unnamed

/** Options of an interstitial load; the defaults are used. */
class AdLoadOptions
