package unnamed

/** The launch library's view of the user: natural traffic or not, and the device id the app goes by. */
object UnlockStatusHelper {
    /** A user whom the server's ad switch leaves without ads. */
    fun isNatural(): Boolean = !AdFailureHandler.isEnabled()

    /** Makes the app go by [id] as this device's id from now on. */
    fun setDeviceId(id: String) = StorageHelper.getStorage().put(UserManager.KEY_DEVICE_ID, id)
}
