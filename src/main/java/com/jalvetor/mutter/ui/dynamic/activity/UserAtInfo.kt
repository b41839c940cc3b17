/*
 * Holds a user id and name for an @-mention and carries them through a Parcel; the read order must
 * match the write order, int then string, and a null name reads back as an empty string.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.os.Parcel
import android.os.Parcelable

class UserAtInfo(var userId: Int, var uName: String) :
    Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(uName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserAtInfo> {
        override fun createFromParcel(parcel: Parcel): UserAtInfo {
            return UserAtInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserAtInfo?> {
            return arrayOfNulls(size)
        }
    }
}
