/*
 * Reports a save result; a failure passes through onFailed, onFail and onError, and onError does
 * nothing unless overridden.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/**
 * 保存到相册的结果。失败时保存器只调 onFailed，它依次转给 onFail、onError，覆写其中一个即可。
 */
interface MediaSaveListener {
    fun onSuccess()

    fun onFailed(e: MediaSaveError) = onFail(e)

    fun onFail(message: MediaSaveError) = onError(message)

    fun onError(error: MediaSaveError) {}
}
