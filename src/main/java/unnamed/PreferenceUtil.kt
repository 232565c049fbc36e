/*
 * Reads and writes booleans in the preferences file named after the package plus "_preferences".
 * putBoolean saves through apply, so it returns before the write reaches disk.
 */
package unnamed

import android.content.Context

/** Flags kept in the app's default shared preferences. */
object PreferenceUtil {
    private fun prefs(context: Context) =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = prefs(context).getBoolean(key, defValue)

    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
}
