/*
 * Turns a JSON array of category objects read from a stream into a list of StickerCategory values.
 * parseStickerCategory wraps the stream in a JsonReader and closes it through use, even when
 * parsing throws. It hands the reader to the array reader, which calls the per-object extension
 * once for each element, keeping document order.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack

import android.util.JsonReader
import android.util.Log
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerCategory
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object CategoryFileParser {

    @Throws(IOException::class, IllegalStateException::class)
    fun parseStickerCategory(contentsInputStream: InputStream): List<StickerCategory> {
        Log.i("MyTag1111", Thread.currentThread().name)
        JsonReader(InputStreamReader(contentsInputStream)).use { reader -> return readStickerCategory(reader) }
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun readStickerCategory(reader: JsonReader): List<StickerCategory> {
        Log.i("MyTag11112", Thread.currentThread().name)
        val stickerCategoryList: MutableList<StickerCategory> = ArrayList()
        // The top-level value must be an array, or JsonReader throws IllegalStateException; an
        // empty array gives an empty list.
        reader.beginArray()
        while (reader.hasNext()) {
            val stickerCategory =
                reader.readStickerCategory()
            stickerCategoryList.add(stickerCategory)
        }
        reader.endArray()
        return stickerCategoryList
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun JsonReader.readStickerCategory(): StickerCategory {
        beginObject()

        var category: String? = null
        var image: String? = null
        var displayName: String? = null
        var displayBgColor: String? = null
        var imageBgColor: String? = null

        while (hasNext()) {

            when (nextName()) {
                "category" -> category = nextString()
                "image" -> image = nextString().replace("http:", "https:")
                "display_name" -> displayName = nextString()
                "display_bgcolor" -> displayBgColor = nextString()
                "image_bgcolor" -> imageBgColor = nextString()

                else -> skipValue()
            }

        }

        // All five keys must appear, or the matching !! throws NullPointerException. endObject
        // runs inside also, after the object is built but before it is returned.
        return StickerCategory(category!!, image!!, displayName!!, displayBgColor!!, imageBgColor!!).also {
            endObject()
        }


    }


}
