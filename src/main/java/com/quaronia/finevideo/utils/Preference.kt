/*
 * Property delegate that stores one value per key in a single SharedPreferences file shared by
 * every instance. Reads and writes pick the typed getter or setter from the runtime type of the
 * default or the new value. Any other type goes through Java serialization into a URL-encoded
 * string. The companion checks, lists and removes keys in the same file.
 */
package com.quaronia.finevideo.utils

import android.annotation.SuppressLint
import android.content.Context.MODE_PRIVATE
import com.quaronia.finevideo.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty
import unnamed.StringDecoder

class Preference<T>(
    val key: String,
    private val defaultValue: T,
) {

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = readValue(key, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = writeValue(key, value)

    /**
     * The default's runtime type picks the getter, so Preference("n", 0) reads with getInt. For
     * other types the serialized default is passed as the fallback string, so a missing key
     * deserializes back to the default.
     */
    private fun readValue(name: String, default: T): T = with(prefs) {
        return when (default) {//是什么类型就调用什么获取数据方法
            is Long -> getLong(name, default)
            is String -> getString(name, default)!!
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> deserialize<Any?>(getString(name, serialize(default))!!)
        } as T
    }

    /**
     * The new value's runtime type picks the setter, and a null or other-typed value is serialized
     * to a string. apply() updates memory at once and writes to disk in the background.
     */
    @SuppressLint("CommitPrefEdits")
    private fun writeValue(name: String, value: T) = prefs.edit().apply {
        when (value) {//是什么类型就调用什么保存数据方法
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }
    }.apply()

    /**
     * Java-serializes obj, turns the bytes into text with the charset from StringDecoder.decode,
     * then URL-encodes that text so it can be stored as a preference string.
     */
    private fun <A> serialize(obj: A): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)

        val rawObject = byteArrayOutputStream.toString(StringDecoder.decode("", ""))
        val encoded = URLEncoder.encode(rawObject, StringDecoder.decode("", ""))

        objectOutputStream.close()
        byteArrayOutputStream.close()

        return encoded
    }

    /**
     * Reverses serialize: URL-decodes, turns the text back into bytes with the charset from
     * StringDecoder.decode and reads one object. The cast to A is not checked here.
     */
    private fun <A> deserialize(str: String): A {
        val rawObject = URLDecoder.decode(str, StringDecoder.decode("", ""))
        val rawObjectBytes = rawObject.toByteArray(Charset.forName(StringDecoder.decode("", "")))

        val byteArrayInputStream = ByteArrayInputStream(rawObjectBytes)
        val objectInputStream = ObjectInputStream(byteArrayInputStream)

        val obj = objectInputStream.readObject()
        objectInputStream.close()
        byteArrayInputStream.close()

        @Suppress("UNCHECKED_CAST")
        return obj as A
    }

    companion object {
        //SharedPreferences文件名
        private val prefsName = StringDecoder.decode("", "")

        /**
         * 自定义懒加载
         */
        private val prefs by lazy {
            // Runs only on first access, so AppContext must already be set up before any delegated
            // property is read.
            AppContext.getContext().getSharedPreferences(prefsName, MODE_PRIVATE)
        }

        /**
         * @see clear 移除全部
         * @see remove 移除指定key
         * @see contains 是否包含该key
         * @see getAll 获取所有参数
         */
        fun contains(key: String): Boolean = prefs.contains(key)
        fun getAll(): Map<String, *> = prefs.all
        fun remove(key: String) = prefs.edit().remove(key).apply()
        fun clear() = prefs.edit().clear().apply()
    }
}
