package unnamed

import java.util.concurrent.ConcurrentHashMap

/** A process-wide cache of objects, with flags and counts kept in [PrefsStore]. */
object KvStore {
    private val objects = ConcurrentHashMap<String, Any>()

    fun get(key: String): Any? = objects[key]
    fun put(key: String, value: Any) { objects[key] = value }
    fun remove(key: String) { objects.remove(key) }
    fun getBoolean(key: String, def: Boolean = false) = PrefsStore.getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = PrefsStore.putBoolean(key, value)
    fun getInt(key: String) = PrefsStore.getInt(key)
    fun getLong(key: String) = PrefsStore.getLong(key)
    fun putLong(key: String, value: Long) = PrefsStore.putLong(key, value)

    // The image editor's downloaded materials and fonts (paths by URL) and its cached font list
    fun getString(key: String): String? = PrefsStore.getString(key).ifEmpty { null }

    fun putString(key: String, value: String?) = PrefsStore.putString(key, value)

    fun getObject(key: String): Any? = get(key)
}
