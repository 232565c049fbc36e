package com.quaronia.finevideo.http.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

/**
 * An AI-effect template of a list: the effect it runs ([actionType]), its style key ([classifyUrl]), what it
 * shows and where it leads. Passed between screens as a Parcelable (written as its serialized form).
 */
@Keep
data class AIEffectClassifyInfoItem(
    val actionType: Int = 0,
    val bgUrl: String = "",
    val bgUrlSmall: String = "",
    val coverUrl: String? = null,
    val name: String = "",
    val redirectJson: String = "",
    val lockType: Int = 0,
    val classifyUrl: String = "",
    val itemType_2: Int = 0,
    val itemType: Int = 0,
    val id: String = "",
    val redirectUrl: String? = null,
    val templateLockType: Int = 0
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AIEffectClassifyInfoItem> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as AIEffectClassifyInfoItem
            override fun newArray(size: Int) = arrayOfNulls<AIEffectClassifyInfoItem>(size)
        }
    }
}
