package unnamed

/** Posted when the main screen comes back to the top of the task. */
class TopActivityEvent
