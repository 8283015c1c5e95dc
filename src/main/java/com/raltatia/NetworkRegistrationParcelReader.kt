/*
 * Extracts one integer from a NetworkRegistrationInfo by writing it to a Parcel and reading past
 * the earlier entries in write order. The returned value depends entirely on the platform class
 * writing its fields in exactly this sequence.
 */
package com.raltatia

import android.os.Parcel
import android.os.Parcelable
import android.telephony.CellIdentity
import android.telephony.NetworkRegistrationInfo

internal class NetworkRegistrationParcelReader : RegistrationInfoReader {

    /**
     * This solution is hacky and not recommended unless required
     */
    override fun readRegistrationInfoValue(registrationInfo: NetworkRegistrationInfo): Int? {
        val parcel = Parcel.obtain()
        registrationInfo.writeToParcel(parcel, 1)
        // Rewinds the parcel so that reads start at the first written value.
        parcel.setDataPosition(0);
        // Simple fields
        parcel.readInt()

        parcel.readInt()

        parcel.readInt()
        parcel.readInt()

        parcel.readInt()

        parcel.readInt()

        parcel.readBoolean()
        // Complex fields
        parcel.readList(ArrayList<Any?>(), Int::class.java.classLoader)

        // Variable-length entries are consumed with their matching read calls so that the read
        // position stays aligned for the final readInt.
        parcel.readParcelable<CellIdentity>(CellIdentity::class.java.classLoader)

        parcel.readParcelable<Parcelable>(Parcelable::class.java.classLoader)
        parcel.readParcelable<Parcelable>(Parcelable::class.java.classLoader)

        // First value after the skipped fields
        return parcel.readInt()
    }

}
