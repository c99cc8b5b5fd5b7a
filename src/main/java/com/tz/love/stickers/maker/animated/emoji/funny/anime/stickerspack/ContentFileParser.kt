/*
 * Streams a pack-list JSON through android.util.JsonReader without building a tree. The call chain
 * is parseStickerPacks, then readStickerPacks, then readStickerPack for each pack, then
 * readStickers for its stickers. Each reader consumes exactly the object or array it opened, so
 * the stream stays aligned for the next sibling. Malformed JSON or missing required fields raise
 * IOException or IllegalStateException, and those exceptions reach the caller.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack

import android.util.JsonReader
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Parses a category's pack list: an object whose "sticker_packs" array holds the packs, each with
 * its identifier, name, publisher, tray image, stickers and flags; unknown fields are skipped.
 */
object ContentFileParser {

    @Throws(IOException::class, IllegalStateException::class)
    fun parseStickerPacks(contentsInputStream: InputStream): List<StickerPack> {
        // use closes the reader, and with it the stream, even when parsing throws.
        JsonReader(InputStreamReader(contentsInputStream)).use { reader -> return readStickerPacks(reader) }
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun readStickerPacks(reader: JsonReader): List<StickerPack> {
        val stickerPackList: MutableList<StickerPack> = ArrayList()
        // The root must be an object; a root array makes beginObject throw IllegalStateException.
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated "sticker_packs" key appends to the same
            // list.
            if (reader.nextName() == "sticker_packs") {
                reader.beginArray()
                while (reader.hasNext()) {
                    stickerPackList.add(reader.readStickerPack())
                }
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return stickerPackList
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun JsonReader.readStickerPack(): StickerPack {
        beginObject()

        var identifier: String? = null
        var name: String? = null
        var publisher: String? = null
        var trayImageFile: String? = null
        // These are the values kept when the JSON omits a field: version "1" and both flags false.
        var imageDataVersion = "1"
        var animatedStickerPack = false
        var locked = false
        var stickers: List<Sticker>? = null

        while (hasNext()) {
            // Fields may appear in any order; unknown ones are skipped whole, nested values
            // included.
            when (nextName()) {
                "identifier" -> identifier = nextString()
                "name" -> name = nextString()
                "publisher" -> publisher = nextString()
                "tray_image_file" -> trayImageFile = nextString()
                "image_data_version" -> imageDataVersion = nextString()
                "animated_sticker_pack" -> animatedStickerPack = nextBoolean()
                "locked" -> locked = nextBoolean()
                "stickers" -> stickers = readStickers()
                else -> skipValue()
            }
        }

        // A missing identifier, name, publisher, tray image or sticker list makes the !! throw.
        return StickerPack(
            identifier!!, name!!, publisher!!, trayImageFile!!, imageDataVersion,
            animatedStickerPack, locked, stickers!!.size, stickers
        ).also {
            // Consumes the pack's closing brace only after construction, so the next array element
            // starts clean; if a !! throws, it is never reached.
            endObject()
        }
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun JsonReader.readStickers(): List<Sticker> {
        val stickerList: MutableList<Sticker> = ArrayList()
        beginArray()
        while (hasNext()) {
            beginObject()
            // A sticker without "image_file" is still added, with a null file name.
            var imageFile: String? = null
            // Stays empty when the sticker has no "emojis" array.
            val emojis: MutableList<String> = ArrayList()
            while (hasNext()) {
                when (nextName()) {
                    "image_file" -> imageFile = nextString()
                    "emojis" -> {
                        beginArray()
                        while (hasNext()) emojis.add(nextString())
                        endArray()
                    }
                    else -> skipValue()
                }
            }
            // Closes one sticker object before adding it, keeping the reader at the next array
            // element.
            endObject()
            stickerList.add(Sticker(imageFile, emojis))
        }
        endArray()
        // Order follows the JSON array, and the preview adapter indexes stickers by that order.
        return stickerList
    }
}
