package unnamed

/** Which ad slot to load: the ad unit id of the ad SDK. */
class AdRequest(val adUnitId: String)
