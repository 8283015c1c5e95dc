/*
 * Wraps one float as a y value and makes it parcelable, with the creator reading back exactly the
 * single float that writeToParcel writes.
 */
package com.alvalin.android.shmudroid.service.digitizer.interfaces

import android.os.Parcel
import android.os.Parcelable

data class SingleYValue(val value: Float): YValue, Parcelable {
    fun value(): Float = value

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleYValue> {
        /**
         * Must read the same type, in the same order, as writeToParcel writes.
         */
        override fun createFromParcel(parcel: Parcel): SingleYValue {
            return SingleYValue(parcel.readFloat())
        }

        override fun newArray(size: Int): Array<SingleYValue?> {
            return arrayOfNulls(size)
        }
    }

}
