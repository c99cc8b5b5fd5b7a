package com.tz.love.stickers.maker.animated.emoji.funny.anime.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One downloadable pack of a category; its sticker images live on the sticker host under
 * "<identifier after the first underscore>/<identifier>/<file>".
 */
class StickerPack(
    val identifier: String,
    val name: String,
    val publisher: String,
    val trayImageFile: String,
    val imageDataVersion: String,
    val animatedStickerPack: Boolean,
    val isLockedStickerPack: Boolean,
    val totalStickers: Int,
    val stickers: List<Sticker>?
) : Parcelable {

    /**
     * Whether WhatsApp already holds this pack; set by the whitelist check, not read from the file.
     */
    var isWhitelisted: Boolean = false
        /**
         * Outside this class, the flag changes only through setIsWhitelisted.
         */
        private set

    fun setIsWhitelisted(isWhitelisted: Boolean) {
        this.isWhitelisted = isWhitelisted
    }

    /**
     * Fields are read back in the order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte().toInt() != 0,
        parcel.readByte().toInt() != 0,
        parcel.readInt(),
        parcel.createTypedArrayList(Sticker.CREATOR)
    ) {
        // writeToParcel writes this flag last, so it is read last, after the sticker list.
        isWhitelisted = parcel.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    /**
     * Any change to the field order here must be mirrored in the reading constructor, or later
     * fields read the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        dest.writeString(publisher)
        dest.writeString(trayImageFile)
        dest.writeString(imageDataVersion)
        dest.writeByte(if (animatedStickerPack) 1 else 0)
        dest.writeByte(if (isLockedStickerPack) 1 else 0)
        dest.writeInt(totalStickers)
        // writeTypedList marks a null list, and createTypedArrayList then gives null back, so a
        // pack without a sticker list round-trips as null.
        dest.writeTypedList(stickers)
        dest.writeByte(if (isWhitelisted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StickerPack> {
        override fun createFromParcel(parcel: Parcel): StickerPack {
            return StickerPack(parcel)
        }

        override fun newArray(size: Int): Array<StickerPack?> {
            return arrayOfNulls(size)
        }
    }
}
