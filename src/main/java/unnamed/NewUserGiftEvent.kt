package unnamed

/** Asks the main screen to offer the new-user gift of the given type. */
class NewUserGiftEvent(val type: Int)
