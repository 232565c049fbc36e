package unnamed

/** Which ad product (slot) an ad loader asks for. */
class AdProductParams(val productId: String)
