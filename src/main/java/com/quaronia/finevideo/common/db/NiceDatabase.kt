/*
 * Keeps the face list as JSON under one preferences key and mirrors it in a state flow that
 * readers watch. Every change goes through one synchronized step that writes preferences, then
 * publishes the new list.
 */
package com.quaronia.finevideo.common.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.FaceItem
import unnamed.PrefsStore

/** The app's small local tables: the face photos the user took or picked (oldest first), kept in preferences. */
class NiceDatabase private constructor() {

    /** The face photos: add, count, list, watch, delete. */
    inner class FaceDao {
        /**
         * Removes any equal item before appending, so re-adding an item moves it to the end
         * instead of duplicating it.
         */
        fun insert(item: FaceItem) = update { it.filter { f -> f != item } + item }

        fun count(): Int = faces.value.size

        fun getAll(): List<FaceItem> = faces.value

        fun observeAll(): Flow<List<FaceItem>> = faces

        fun delete(item: FaceItem) = update { it - item }

        fun delete(items: List<FaceItem>) = update { it - items.toSet() }
    }

    /**
     * Declared before faces because the initializer of faces calls load, which needs gson.
     */
    private val gson = Gson()
    private val faces = MutableStateFlow(load())
    private val faceDao = FaceDao()

    fun faceDao(): FaceDao = faceDao

    private fun load(): List<FaceItem> {
        val json = PrefsStore.getString(KEY_FACES)
        // No stored value gives an empty list.
        if (json.isEmpty()) return emptyList()
        return gson.fromJson(json, object : TypeToken<List<FaceItem>>() {}.type)
    }

    @Synchronized
    private fun update(change: (List<FaceItem>) -> List<FaceItem>) {
        val list = change(faces.value)
        PrefsStore.putString(KEY_FACES, gson.toJson(list))
        faces.value = list
    }

    companion object {
        private const val KEY_FACES = "nice_db_faces"
        private val lazyInstance by lazy { NiceDatabase() }

        @JvmStatic
        fun getInstance(): NiceDatabase = lazyInstance
    }
}
