package unnamed

/** An ad request for the flow-ad slot a list item names (its redirect URL holds the slot id). */
fun AdPositionRequest(redirectUrl: String) = AdRequest(redirectUrl)
