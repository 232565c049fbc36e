package unnamed

/** What an ad view factory is told about the ad to draw: the ad's request config. */
typealias AdViewConfig = AdRequestConfig
