/*
 * Holds one wind data point as eight per-direction integers plus a degrees value, and makes it
 * parcelable. probabilityValueByY picks one direction from a chart row position. writeToParcel and
 * the creator must keep the same field order.
 */
package com.alvalin.android.shmudroid.service.digitizer.interfaces

import android.os.Parcel
import android.os.Parcelable

data class WindDirectionValue(val N: Int,
                              val NE: Int,
                              val E: Int,
                              val SE: Int,
                              val S: Int,
                              val SW: Int,
                              val W: Int,
                              val NW: Int,
                              val degrees: Int): YValue, Parcelable {
    /**
     * Rows sit at half steps, from 7.5 for N down to 0.5 for NW, so 4.5 returns SE. The match uses
     * exact float equality, so any other y, such as 4.4, falls back to N.
     */
    fun probabilityValueByY(yVal: Float) : Int {
        return if(yVal == 7.5f)
            N
        else if(yVal == 6.5f)
            NE
        else if(yVal == 5.5f)
            E
        else if(yVal == 4.5f)
            SE
        else if(yVal == 3.5f)
            S
        else if(yVal == 2.5f)
            SW
        else if(yVal == 1.5f)
            W
        else if(yVal == 0.5f)
            NW
        else
            N
    }

    fun aladinDirection() : Int {
        return degrees
    }

    /**
     * Writes the nine ints in constructor order. createFromParcel reads them by position, so
     * reordering either side would swap directions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(N)
        parcel.writeInt(NE)
        parcel.writeInt(E)
        parcel.writeInt(SE)
        parcel.writeInt(S)
        parcel.writeInt(SW)
        parcel.writeInt(W)
        parcel.writeInt(NW)
        parcel.writeInt(degrees)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WindDirectionValue> {
        override fun createFromParcel(parcel: Parcel): WindDirectionValue {
            // Arguments map by position to N, NE, E, SE, S, SW, W, NW and degrees.
            return WindDirectionValue(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WindDirectionValue?> {
            return arrayOfNulls(size)
        }
    }
}
