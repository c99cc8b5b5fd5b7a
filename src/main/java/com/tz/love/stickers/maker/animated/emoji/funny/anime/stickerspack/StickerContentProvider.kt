/*
 * Serves this app's sticker packs to other apps through a read-only content provider. query
 * answers three path shapes from packs parsed out of the JSON files in the cache directory, and
 * those files are read again on every call. openAssetFile hands out a pack's tray or sticker
 * image: it downloads the image into the cache on the first request and serves the cached copy
 * after that. getType maps the same path shapes to MIME types, and insert, delete and update
 * always throw.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URL

/**
 * The provider WhatsApp reads after the ENABLE_STICKER_PACK intent, at the authority
 * MyApplication_Sticker.stickerContentAuthority: "metadata", "metadata/<id>" and "stickers/<id>" give the
 * packs this app has loaded (the pack lists EntryActivity saved in the cache), and
 * "stickers_asset/<id>/<file>" gives a sticker or tray image, fetched from the sticker host once.
 */
class StickerContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Parses every .json file in the cache directory on each call, so a pack shows up as soon as
     * its file is written. listFiles returns null when the directory can't be listed, and that
     * case gives an empty list.
     */
    private fun loadedStickerPacks(): List<StickerPack> {
        val files = context!!.cacheDir.listFiles { file -> file.name.endsWith(".json") } ?: return emptyList()
        return files.flatMap { file ->
            // The category list and any unreadable file hold no packs.
            runCatching { file.inputStream().use { ContentFileParser.parseStickerPacks(it) } }.getOrDefault(emptyList())
        }
    }

    /**
     * Takes the first pack with a matching identifier, in the order listFiles returned the files.
     * A null or unknown identifier gives null.
     */
    private fun findStickerPack(identifier: String?): StickerPack? {
        return loadedStickerPacks().firstOrNull { it.identifier == identifier }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        val segments = uri.pathSegments
        // Paths are matched by segment count and first segment: metadata lists all packs,
        // metadata/<id> gives zero or one row, and stickers/<id> lists one pack's stickers.
        return when {
            segments.size == 1 && segments[0] == METADATA -> metadataCursor(loadedStickerPacks())
            // listOfNotNull turns an unknown identifier into an empty cursor rather than an error.
            segments.size == 2 && segments[0] == METADATA -> metadataCursor(listOfNotNull(findStickerPack(segments[1])))
            segments.size == 2 && segments[0] == STICKERS -> {
                val cursor = MatrixCursor(arrayOf(STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY))
                // An unknown pack or a null sticker list leaves the cursor with its columns and no
                // rows. A sticker with emojis a and b gets the text "a,b", and one with no emojis
                // gets an empty string.
                findStickerPack(segments[1])?.stickers?.forEach {
                    cursor.addRow(arrayOf(it.imageFileName, it.emojis.orEmpty().joinToString(",")))
                }
                cursor
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * Builds one row per pack, and each row must list its values in the same order as these column
     * names.
     */
    private fun metadataCursor(stickerPacks: List<StickerPack>): Cursor {
        val cursor = MatrixCursor(
            arrayOf(
                STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK
            )
        )
        for (pack in stickerPacks) {
            // The icon column holds the tray file name and the Android link is APPLINK. The iOS,
            // email and three website columns are empty strings, the cache column is 0, and the
            // animated flag becomes 1 or 0.
            cursor.addRow(
                arrayOf<Any>(
                    pack.identifier, pack.name, pack.publisher, pack.trayImageFile, MyApplication_Sticker.APPLINK,
                    "", "", "", "", "", pack.imageDataVersion, 0, if (pack.animatedStickerPack) 1 else 0
                )
            )
        }
        return cursor
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        val segments = uri.pathSegments
        if (segments.size != 3 || segments[0] != STICKERS_ASSET) throw FileNotFoundException(uri.toString())
        val identifier = segments[1]
        val fileName = segments[2]
        val pack = findStickerPack(identifier)
        // Only the tray image and the stickers of a loaded pack are given out.
        if (pack == null || fileName != pack.trayImageFile && pack.stickers.orEmpty().none { it.imageFileName == fileName }) {
            throw FileNotFoundException(uri.toString())
        }
        val file = File(File(context!!.cacheDir, "$STICKERS_ASSET/$identifier"), fileName)
        if (!file.isFile) {
            try {
                file.parentFile!!.mkdirs()
                // The download is written to a .part file and renamed only after the copy
                // finishes, so an interrupted download never sits under the final name that the
                // isFile check would later accept.
                val part = File(file.path + ".part")
                // The remote path is the base URL, the identifier's text after its first
                // underscore, the identifier and the file name. Identifier love_7 and file 1.webp
                // give BASE_STICKER_URL + "7/love_7/1.webp"; an identifier with no underscore is
                // used whole in the first part.
                URL("${MyApplication_Sticker.BASE_STICKER_URL}${identifier.substringAfter("_")}/$identifier/$fileName")
                    .openStream().use { input -> FileOutputStream(part).use { input.copyTo(it) } }
                part.renameTo(file)
            } catch (e: Exception) {
                Log.e("StickerContentProvider", e.message.toString())
                // Any network or file error is logged and then reported to the caller as a missing
                // file.
                throw FileNotFoundException(uri.toString())
            }
        }
        // Opens the cached file read-only from offset 0, and the length is left unknown so the
        // reader takes the whole file.
        return AssetFileDescriptor(
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH
        )
    }

    override fun getType(uri: Uri): String? {
        val segments = uri.pathSegments
        val authority = MyApplication_Sticker.stickerContentAuthority
        return when {
            segments.size == 1 && segments[0] == METADATA -> "vnd.android.cursor.dir/vnd.$authority.$METADATA"
            segments.size == 2 && segments[0] == METADATA -> "vnd.android.cursor.item/vnd.$authority.$METADATA"
            segments.size == 2 && segments[0] == STICKERS -> "vnd.android.cursor.dir/vnd.$authority.$STICKERS"
            // The type is chosen by file extension: a name ending in .png is image/png, and every
            // other name is taken as webp.
            segments.size == 3 && segments[0] == STICKERS_ASSET ->
                if (segments[2].endsWith(".png")) "image/png" else "image/webp"
            else -> null
        }
    }

    /**
     * The provider only serves data, so each write operation throws.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Not supported")
    }

    companion object {
        const val METADATA = "metadata"
        const val STICKERS = "stickers"
        const val STICKERS_ASSET = "stickers_asset"

        const val STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier"
        const val STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name"
        const val STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher"
        const val STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon"
        const val ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link"
        const val IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link"
        const val PUBLISHER_EMAIL = "sticker_pack_publisher_email"
        const val PUBLISHER_WEBSITE = "sticker_pack_publisher_website"
        const val PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website"
        const val LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website"
        const val IMAGE_DATA_VERSION = "image_data_version"
        const val AVOID_CACHE = "whatsapp_will_not_cache_stickers"
        const val ANIMATED_STICKER_PACK = "animated_sticker_pack"

        const val STICKER_FILE_NAME_IN_QUERY = "sticker_file_name"
        const val STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji"
    }
}
