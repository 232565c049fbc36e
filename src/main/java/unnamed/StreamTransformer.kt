package unnamed

/** The mine page's bus stream: work on IO, delivery on the main thread ([IoMainTransformer]). */
typealias StreamTransformer<T> = IoMainTransformer<T>
