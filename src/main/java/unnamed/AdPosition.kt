package unnamed

/** An ad slot, by its product id. */
class AdPosition(val productId: String)
