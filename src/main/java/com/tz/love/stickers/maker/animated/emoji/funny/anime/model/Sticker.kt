/*
 * Describes a sticker as an image file name plus an optional emoji list. A Parcel carries it as a
 * string and then a string list, which CREATOR reads back in the same order.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.model

import android.os.Parcel
import android.os.Parcelable

class Sticker(imageFileName: String?, val emojis: List<String>?) : Parcelable {
    /**
     * Passing a null name throws here, so the property is never null.
     */
    val imageFileName: String = imageFileName!!

    /**
     * The read order must match writeToParcel.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.createStringArrayList())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageFileName)
        dest.writeStringList(emojis)
    }

    companion object CREATOR: Parcelable.Creator<Sticker> {
        override fun createFromParcel(parcel: Parcel): Sticker {
            return Sticker(
                parcel
            )
        }

        override fun newArray(size: Int): Array<Sticker?> {
            return arrayOfNulls(size)
        }
    }
}
