/*
 * Loads one category's sticker packs, then replaces itself with the pack list screen. On a
 * background coroutine it saves the category's JSON from the subcategory URL into a local file and
 * parses that file. Back on the main thread it hides the progress bar. An empty or missing result
 * shows the error text; otherwise the packs go to StickerPackListActivity as parcelables together
 * with the category name.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packlist.StickerPackListActivity
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.CommonMV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the packs of the category named by "keyCategory" and hands them to the pack list.
 */
class EntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry)
        // A missing extra gives an empty category, so the file name becomes ".json".
        val category = intent.getStringExtra("keyCategory") ?: ""
        val progressBar: ProgressBar = findViewById(R.id.entry_activity_progress)
        val errorMessage: TextView = findViewById(R.id.error_message)
        // lifecycleScope cancels the coroutine when the activity is destroyed, so no view is
        // touched after that.
        lifecycleScope.launch {
            // The category's pack list is saved to the cache first, so packs loaded once stay
            // readable offline and by the sticker content provider.
            val stickerPacks = withContext(Dispatchers.IO) {
                // Category "love" becomes "love.json", used both as the remote path suffix and as
                // the local file name.
                val fileName = "$category.json"
                CommonMV.writeDataToJsonFile(
                    applicationContext, MyApplication_Sticker.BASE_SUBCATEGORY_URL + fileName, fileName
                )
                // The read comes after the write inside the same IO block, so it parses the file
                // just saved.
                CommonMV.readStickerDataFromJsonFile(applicationContext, fileName)
            }
            // Runs on the main thread again once withContext returns.
            progressBar.visibility = View.GONE
            if (stickerPacks.isNullOrEmpty()) {
                errorMessage.visibility = View.VISIBLE
            } else {
                val intent = Intent(this@EntryActivity, StickerPackListActivity::class.java)
                // The extra needs an ArrayList of Parcelables, hence the copy; each StickerPack is
                // written by its own writeToParcel.
                intent.putParcelableArrayListExtra(
                    StickerPackListActivity.EXTRA_STICKER_PACK_LIST_DATA, ArrayList(stickerPacks)
                )
                intent.putExtra("category", category)
                startActivity(intent)
                // Finishing means Back from the list does not return to this loading screen.
                finish()
            }
        }
    }
}
