package unnamed

/** Answers of the app's server calls, under the name the style transfer uses. */
object NetCallbacks {
    interface JsonCallback : JsonCallbacks.JsonCallback
}
