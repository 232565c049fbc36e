package unnamed

/** The permissions a request asks for, given one by one. */
object PermissionLists {
    fun of(vararg permissions: String): List<String> = permissions.toList()
}
