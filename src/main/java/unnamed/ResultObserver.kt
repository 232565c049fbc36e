package unnamed

/** The photo-sing detail's server answers, read like [HttpObserver]. */
abstract class ResultObserver<T : Any> : TypeCapture<T>()
