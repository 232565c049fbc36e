package unnamed

/** What the ad SDK tells an ad view factory about the ad to draw; the no-fill stand-in has nothing to tell. */
class AdViewConfig
