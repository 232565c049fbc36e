package unnamed

/** The user asks for another template from the result screen. */
class ChangeMaterialEvent
