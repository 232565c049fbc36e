package unnamed

import com.brimelor.base.tc.DetectResponse

/** Answer of the cloud face check (TCNetServer.detectFace). */
interface DetectFaceCallback {
    fun onSuccess(response: DetectResponse)

    fun onFailed()
}
