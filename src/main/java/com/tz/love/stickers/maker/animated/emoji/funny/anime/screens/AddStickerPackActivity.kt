package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R

/**
 * Base of the pack screens: asks WhatsApp to add a pack, which WhatsApp then reads from this app's
 * sticker content provider.
 */
abstract class AddStickerPackActivity : AppCompatActivity() {

    companion object {
        /**
         * The request code that onActivityResult matches to recognise WhatsApp's answer.
         */
        const val ADD_PACK = 200
        const val EXTRA_STICKER_PACK_ID = "sticker_pack_id"
        const val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
        const val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"
    }

    fun addStickerPackToWhatsApp(identifier: String, stickerPackName: String) {
        val intent = Intent()
        // WhatsApp looks up the pack by this identifier in the provider named by the authority
        // extra, so both must match what that provider serves.
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra(EXTRA_STICKER_PACK_ID, identifier)
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, MyApplication_Sticker.stickerContentAuthority)
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPackName)
        try {
            // Started for a result so that a rejection comes back with its validation error.
            startActivityForResult(intent, ADD_PACK)
        } catch (e: ActivityNotFoundException) {
            // No WhatsApp on this device can take the pack.
            Toast.makeText(this, R.string.add_pack_fail_prompt_install_whatsapp, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // WhatsApp cancels with a "validation_error" extra when it rejects the pack.
        if (requestCode == ADD_PACK && resultCode == RESULT_CANCELED && data != null) {
            val validationError = data.getStringExtra("validation_error")
            // A cancel without the extra logs nothing.
            if (validationError != null) {
                Log.e("AddStickerPackActivity", "Validation failed: $validationError")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The pack screens show the up arrow; it goes back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
