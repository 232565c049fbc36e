package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

/** Answer of MediaExecuteHelper.execMedia: the face check of the picked media, or why it failed. */
interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)

    fun onFailed(mediaExecError: MediaExecError)

    /** A failure without more to tell. */
    fun onFailed() = onFailed(MediaExecError())
}
