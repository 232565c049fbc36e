package unnamed

/** An event on [EventBus]: its code and optional data. */
class EventMessage @JvmOverloads constructor(val code: Int, val data: Any? = null)
