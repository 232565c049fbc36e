package unnamed

import com.otaliastudios.cameraview.CameraListener

/** The camera view's event callbacks (picture taken, errors...), under the name the face camera uses. */
typealias CameraEventCallback = CameraListener
