package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker

/**
 * Asks each installed WhatsApp (consumer and business) through its whitelist provider whether it
 * already holds a pack of this app's sticker provider.
 */
object WhitelistCheck {
    private val WHATSAPP_PACKAGES = listOf("com.whatsapp", "com.whatsapp.w4b")

    /**
     * True only when a WhatsApp is installed and every installed one holds the pack; false when
     * WhatsApp is absent or its provider can't answer.
     */
    fun isWhitelisted(context: Context, identifier: String): Boolean {
        val installed = WHATSAPP_PACKAGES.filter { isInstalled(context, it) }
        return installed.isNotEmpty() && installed.all { isWhitelistedIn(context, it, identifier) }
    }

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // A disabled WhatsApp counts as not installed.
            context.packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun isWhitelistedIn(context: Context, packageName: String, identifier: String): Boolean {
        val authority = "$packageName.provider.sticker_whitelist_check"
        // A WhatsApp without the whitelist provider gives false without a query.
        if (context.packageManager.resolveContentProvider(authority, 0) == null) return false
        val uri = Uri.Builder().scheme("content").authority(authority).appendPath("is_whitelisted")
            .appendQueryParameter("authority", MyApplication_Sticker.stickerContentAuthority)
            .appendQueryParameter("identifier", identifier)
            .build()
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                // An empty cursor or a null cursor gives false. A missing "result" column throws,
                // which the catch turns into false.
                it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow("result")) == 1
            } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
