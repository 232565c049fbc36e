/*
 * A Parcelable holder for a picked image: its paths, size, cached copy and face-detection result.
 * The private Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * detectResponse travels as a Gson JSON string. A new field must be added at the same place in
 * both methods, or every field after it is misread.
 */
package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable
import com.brimelor.base.tc.DetectResponse
import com.google.gson.Gson

/**
 * 选图结果：一张本地图片、它在缓存目录的副本和人脸检测结果
 */
class LocalMedia() : Parcelable {
    /** 选中时的地址（content:// 或文件路径） */
    var path: String = ""

    /** 文件的绝对路径，取不到时为空 */
    var realPath: String = ""

    /** 可交给 ContentResolver 打开的地址 */
    var smartPath: String = ""

    var fileName: String = ""

    /** 文件大小（字节） */
    var size: Long = 0

    /** 压缩或复制到缓存目录后的文件路径 */
    var cacheFileName: String = ""

    /**
     * Starts as an empty DetectResponse, so it is never null before detection runs.
     */
    var detectResponse: DetectResponse = DetectResponse()

    private constructor(parcel: Parcel) : this() {
        // A null string in the parcel is read back as an empty one.
        path = parcel.readString().orEmpty()
        realPath = parcel.readString().orEmpty()
        smartPath = parcel.readString().orEmpty()
        fileName = parcel.readString().orEmpty()
        size = parcel.readLong()
        cacheFileName = parcel.readString().orEmpty()
        // Gson returns null for a null string, and an empty DetectResponse is used in its place.
        detectResponse = Gson().fromJson(parcel.readString(), DetectResponse::class.java) ?: DetectResponse()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(realPath)
        dest.writeString(smartPath)
        dest.writeString(fileName)
        dest.writeLong(size)
        dest.writeString(cacheFileName)
        dest.writeString(Gson().toJson(detectResponse))
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field the Parcelable
     * contract requires.
     */
    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(parcel: Parcel) = LocalMedia(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LocalMedia>(size)
    }
}
