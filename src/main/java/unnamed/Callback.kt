package unnamed

/** A one-value answer: the same as [Callback2], under the name some callers use. */
typealias Callback<T> = Callback2<T>
