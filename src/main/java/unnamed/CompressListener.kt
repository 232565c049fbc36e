package unnamed

import java.io.File

/** Progress of an [ImageCompressor] run, on the main thread: once per image, its compressed file or the error. */
interface CompressListener {
    fun onStart()

    fun onSuccess(file: File?)

    fun onError(e: Throwable)
}
