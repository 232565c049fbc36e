/*
 * Holds a set of watermark text values, most paired with a boolean switch, plus a watermark type,
 * and passes them between Android components as a Parcelable. writeToParcel writes the strings and
 * switches in a fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel,
 * reads them back in that same order. Adding or reordering a field means changing both methods
 * together, or every later read gets the wrong value.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

/**
 * address and week have no switch of their own, so in the parcel they sit directly after the
 * previous string with no flag byte between.
 */
data class WaterMarkViewBean(
    val bid: String? = null,
    var height: String? = null,
    var heightSwitch: Boolean = true,
    var weight: String? = null,
    var weightSwitch: Boolean = true,
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,
    var date: String? = null,
    val dateSwitch: Boolean = true,
    var week: String? = null,
    var age: String? = null,
    var ageSwitch: Boolean = true,
    var sex: String? = null,
    var sexSwitch: Boolean = true,
    var name: String? = null,
    val nameSwitch: Boolean = true,
    var content: String? = null,
    var contentSwitch: Boolean = true,
    val waterMarkType: WaterMarkType,
) : Parcelable {

    /**
     * Any nonzero flag byte counts as true, so a byte of 1 gives true and 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        bid = parcel.readString(),
        height = parcel.readString(),
        heightSwitch = parcel.readByte() != 0.toByte(),
        weight = parcel.readString(),
        weightSwitch = parcel.readByte() != 0.toByte(),
        city = parcel.readString(),
        address = parcel.readString(),
        citySwitch = parcel.readByte() != 0.toByte(),
        date = parcel.readString(),
        dateSwitch = parcel.readByte() != 0.toByte(),
        week = parcel.readString(),
        age = parcel.readString(),
        ageSwitch = parcel.readByte() != 0.toByte(),
        sex = parcel.readString(),
        sexSwitch = parcel.readByte() != 0.toByte(),
        name = parcel.readString(),
        nameSwitch = parcel.readByte() != 0.toByte(),
        content = parcel.readString(),
        contentSwitch = parcel.readByte() != 0.toByte(),
        // The watermark type is not written to the parcel, so it cannot be restored here.
        waterMarkType = throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode("")),
    ) {
    }

    /**
     * Each switch is written as one byte right after its string. The flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Returning 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, which naming the companion object CREATOR
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * Returns an all-null array for the platform to fill.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }
}
