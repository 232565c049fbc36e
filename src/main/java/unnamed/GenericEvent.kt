package unnamed

/**
 * A plain EventBus message that carries nothing.
 */
class GenericEvent
