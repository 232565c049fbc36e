package unnamed

/** An ad request for the flow-ad slot a list item names (its redirect URL holds the slot id). */
class AdPositionRequest(redirectUrl: String) : AdRequest(redirectUrl)
