/*
 * Key-value access over the "finevideo" preferences file, fetched again on each access. Writes go
 * through apply, so they return before reaching disk. Objects are Java-serialized, kept as Base64
 * text under a string key, and read back by reversing those steps.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.dalritro.pipi.wallpaper.MainApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** The finevideo screens' key-value store over the app's shared preferences; objects are kept serialized. */
object PrefsStore {
    private val prefs: SharedPreferences
        get() = MainApplication.instance.getSharedPreferences("finevideo", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean = false) = prefs.getBoolean(key, def)
    fun getFlag(key: String) = getBoolean(key)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun getInt(key: String, def: Int = 0) = prefs.getInt(key, def)
    fun getIntValue(key: String) = getInt(key)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getLong(key: String, def: Long = 0L) = prefs.getLong(key, def)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    /**
     * A stored null comes back as def, so callers never get null.
     */
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** Stores a [Serializable] value (others are dropped with the key). */
    fun putObject(key: String, value: Any?) {
        // A value that is not Serializable, null included, removes the key instead of leaving an
        // older object behind.
        if (value !is Serializable) return prefs.edit().remove(key).apply()
        // use closes the ObjectOutputStream, which flushes its bytes into the buffer before
        // toByteArray reads them.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(value) } }
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }

    fun getObject(key: String): Any? {
        val text = getString(key) ?: return null
        return try {
            // Decodes with the same NO_WRAP flag that putObject encodes with.
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            // Any failure to decode or deserialize, such as text not written by putObject, reads
            // as null.
            null
        }
    }

    // The made-image page's daily prompt date
    fun get(key: String): String = getString(key)

    fun put(key: String, value: String) = putString(key, value)

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
