package unnamed

/** Permission checks of the nature pages. */
object PermissionUtils {
    fun isGranted(permissions: List<String>): Boolean = PermissionHelper.hasPermissions(permissions)

    fun hasPermissions(permissions: List<String>): Boolean = isGranted(permissions)
}
