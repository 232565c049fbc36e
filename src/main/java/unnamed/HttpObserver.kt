package unnamed

/** A server-call callback that gets the parsed answer in [onSuccess]. */
abstract class HttpObserver<T : Any> : TypeCapture<T>()
