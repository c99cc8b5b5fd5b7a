/*
 * Shows a scrollable list of sticker packs handed in through the launching intent, with banner,
 * native and rewarded ads around it, and passes a tapped pack's identifier and name to the
 * inherited add flow. onCreate reads the pack list, writes per-pack lock flags into the "MyPref"
 * preferences, then builds the RecyclerView. Each onResume starts a background whitelist check
 * that sets every pack's whitelisted flag and hands the list back to the adapter; onPause cancels
 * it. A global layout listener keeps recomputing how many preview images fit in each row. Back
 * navigation either shows an interstitial and leaves, or shows a review prompt, depending on a
 * stored counter.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tz.love.stickers.maker.animated.emoji.funny.anime.EVENT_SETTINGS
import com.tz.love.stickers.maker.animated.emoji.funny.anime.KEY_EVENT_SETTINGS
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.PARAM_VALUE_EVENT_SETTINGS_RATE
import com.tz.love.stickers.maker.animated.emoji.funny.anime.PARAM_VALUE_EVENT_SETTINGS_SHARE
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.ads.BannerAndNativeBanner
import com.tz.love.stickers.maker.animated.emoji.funny.anime.ads.InterstitialFullScreenAd
import com.tz.love.stickers.maker.animated.emoji.funny.anime.ads.RewardLockAds
import com.tz.love.stickers.maker.animated.emoji.funny.anime.fireAnalyticsEventTracking
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.AddStickerPackActivity
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.CommonMV
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.WhitelistCheck
import java.lang.ref.WeakReference

class StickerPackListActivity : AddStickerPackActivity() {

    private lateinit var packRecyclerView: RecyclerView
    private lateinit var allStickerPacksListAdapter: StickerPackListAdapter
    private lateinit var packLayoutManager: LinearLayoutManager
    /**
     * Null until the first onResume; a new task replaces it on every resume, because an AsyncTask
     * instance can only be executed once.
     */
    private var whiteListCheckAsyncTask: WhiteListCheckAsyncTask? = null
    /**
     * The whitelist task mutates these same StickerPack objects, so this list reflects the latest
     * whitelist flags.
     */
    private var stickerPackList: ArrayList<StickerPack>? = null
    private var bannerAndNativeBanner : BannerAndNativeBanner = BannerAndNativeBanner()
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    private var act: Activity? = null

    companion object {
        /**
         * Upper bound on preview images per row, applied in recalculateColumnCount.
         */
        private const val STICKER_PREVIEW_DISPLAY_LIMIT = 5
        const val EXTRA_STICKER_PACK_LIST_DATA = "sticker_pack_list"
        /**
         * Lives in the companion, so it is shared by every instance and reassigned by each
         * onCreate to the newest activity's ad loader.
         */
        lateinit var rewardedAdsLocks: RewardLockAds
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_pack_list)
        // native banner
        bannerAndNativeBanner.loadNativeANDBannerAds(
            this,
            findViewById(R.id.bannerlayout),
            findViewById(R.id.nativebannerlayout)
        )
        CommonMV.checkToLoadReview(this)
        // Lock flags are stored in this private file, keyed by each pack's identifier.
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        packRecyclerView = findViewById(R.id.sticker_pack_list)

        // The caller must supply this extra; the !! dereferences below throw if it is missing.
        stickerPackList = intent.getParcelableArrayListExtra(EXTRA_STICKER_PACK_LIST_DATA)
        val categoryName = intent.getStringExtra("category")

        rewardedAdsLocks = RewardLockAds()
        act = this
        rewardedAdsLocks.loadRewardedAd(
            act!!,
            MyApplication_Sticker.rewardedId,
            "MyPref",
            ""
        )

        // Lock flags are written before the adapter is created and bound.
        stickerlockpreference(stickerPackList!!)
        showStickerPackList(stickerPackList!!)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_pack_list)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = categoryName
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume always follows onCreate, so the lateinit adapter is already set here.
        allStickerPacksListAdapter.notifyDataSetChanged()
        whiteListCheckAsyncTask = WhiteListCheckAsyncTask(this)
        // The list is spread into the varargs of execute; the task reads and mutates the same pack
        // objects.
        whiteListCheckAsyncTask!!.execute(*stickerPackList!!.toTypedArray<StickerPack>())
    }

    override fun onPause() {
        super.onPause()
        // After a successful cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
        // adapter is not touched while the screen is paused.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask!!.isCancelled) {
            whiteListCheckAsyncTask!!.cancel(true)
        }
    }

    override fun onBackPressed() {
        val sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
        // This counter is read from a file named after the package, separate from "MyPref". A
        // value of 0 or 2 through 6 shows the interstitial and finishes; a value of 1 or above 6
        // shows the review prompt and stays on this screen.
        if ((sharedPreferences.getInt("reviewtheapp", 0) <= 6) && (sharedPreferences.getInt(
                "reviewtheapp",
                0
            ) != 1)
        ) {
            InterstitialFullScreenAd.displayInterstitial(this)
            super.onBackPressed()
        } else CommonMV.displayReview(this)
    }

    private fun showStickerPackList(stickerPackList: List<StickerPack>) {
        allStickerPacksListAdapter =
            StickerPackListAdapter(this, stickerPackList, onAddButtonClickedListener)
        packRecyclerView.adapter = allStickerPacksListAdapter

        packLayoutManager = LinearLayoutManager(this)
        packLayoutManager.orientation = LinearLayoutManager.VERTICAL

        val dividerItemDecoration = DividerItemDecoration(
            packRecyclerView.context,
            DividerItemDecoration.VERTICAL
        )
        packRecyclerView.addItemDecoration(dividerItemDecoration)

        packRecyclerView.layoutManager = packLayoutManager
        // The listener runs on every layout pass, so the row spec is recomputed after resizes or
        // rotation, not just once.
        packRecyclerView.viewTreeObserver.addOnGlobalLayoutListener { recalculateColumnCount() }
    }

    /**
     * Absent keys read as true (locked). Unlocked packs always get false written and committed
     * synchronously, one commit per pack.
     */
    private fun stickerlockpreference(stickerPackList: List<StickerPack>) {
        for (i in stickerPackList.indices) {
            val stickerPack = stickerPackList[i]
            if (stickerPack.isLockedStickerPack) {
                // A locked pack's flag is left as stored; the commit only flushes pending edits
                // when the stored value is true or missing.
                if (sharedPreferences.getBoolean(stickerPack.identifier, true)) editor.commit()
            } else {
                // unlocked packs are stored as not locked
                editor.putBoolean(stickerPack.identifier, false)
                editor.commit()
            }
        }
    }

    /**
     * Derives the column count and gap from the first visible row's image strip. Example: a 700 px
     * strip with 200 px previews gives max 3, so 3 columns, and a gap of (700 - 600) / 2 = 50 px.
     */
    private fun recalculateColumnCount() {
        val previewSize =
            resources.getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size)
        val firstVisibleItemPosition =
            packLayoutManager.findFirstVisibleItemPosition()
        val firstVisibleItem =
            packRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition) as StickerPackListItemViewHolder?
        if (firstVisibleItem != null) {
            val firstVisibleItemWidth: Int = firstVisibleItem.imageRowView.measuredWidth
            // Clamped to at least 1, so a strip narrower than one preview still gets one column.
            val max: Int = Math.max(firstVisibleItemWidth / previewSize, 1)
            val numColumns: Int =
                Math.min(STICKER_PREVIEW_DISPLAY_LIMIT, max)
            // The divisor is kept at least 1, so a single column does not divide by zero.
            val padding: Int = (firstVisibleItemWidth - previewSize * numColumns) / Math.max(numColumns - 1, 1)
            allStickerPacksListAdapter.setImageRowSpec(numColumns, padding)
        }
    }

    private val onAddButtonClickedListener =
        object : StickerPackListAdapter.OnAddButtonClickedListener {
            override fun onAddButtonClicked(stickerPack: StickerPack?) {
                addStickerPackToWhatsApp(
                    stickerPack!!.identifier,
                    stickerPack.name
                )
            }
        }

    /**
     * Keeps only a weak reference, so a finished activity can be collected while the check is
     * still running.
     */
    internal class WhiteListCheckAsyncTask(stickerPackListActivity: StickerPackListActivity) :
        AsyncTask<StickerPack?, Void?, List<StickerPack>>() {
        private val stickerPackListActivityWeakReference: WeakReference<StickerPackListActivity>

        @Suppress("UNCHECKED_CAST")
        protected override fun doInBackground(vararg stickerPackArray: StickerPack?): List<StickerPack> {
            // If the activity is already gone, the packs are returned unchanged without checking.
            val stickerPackListActivity = stickerPackListActivityWeakReference.get()
                ?: return listOf(*stickerPackArray) as List<StickerPack>
            for (stickerPack in stickerPackArray) {
                // Sets the flag on the shared pack object itself, so the activity's own list is
                // updated too.
                stickerPack!!.setIsWhitelisted(
                    WhitelistCheck.isWhitelisted(
                        stickerPackListActivity,
                        stickerPack.identifier
                    )
                )
            }
            return listOf(*stickerPackArray) as List<StickerPack>
        }

        protected override fun onPostExecute(stickerPackList: List<StickerPack>) {
            val stickerPackListActivity = stickerPackListActivityWeakReference.get()
            if (stickerPackListActivity != null) {
                // Runs on the main thread; the weak reference guards against the activity having
                // been collected.
                stickerPackListActivity.allStickerPacksListAdapter.setStickerPackList(stickerPackList)
                stickerPackListActivity.allStickerPacksListAdapter.notifyDataSetChanged()
            }
        }

        init {
            stickerPackListActivityWeakReference = WeakReference(stickerPackListActivity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_sticker, menu)
        return true
    }

    /**
     * The share and rate items return true; every other item, including the home/up button, is
     * left to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnValue = true
        when (item.itemId) {

            R.id.sharetheapp -> {
                fireAnalyticsEventTracking(
                    EVENT_SETTINGS,
                    KEY_EVENT_SETTINGS,
                    PARAM_VALUE_EVENT_SETTINGS_SHARE,
                    true
                )
                // The content view's root view is passed to the share helper.
                CommonMV.shareTheApp(
                    this,
                    findViewById<View>(android.R.id.content).rootView
                )
            }

            R.id.ratetheapp -> {
                fireAnalyticsEventTracking(
                    EVENT_SETTINGS,
                    KEY_EVENT_SETTINGS,
                    PARAM_VALUE_EVENT_SETTINGS_RATE,
                    true
                )
                // Opens the app link with whatever app handles ACTION_VIEW for that URI.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(MyApplication_Sticker.APPLINK)
                    )
                )
            }
            else -> returnValue = super.onOptionsItemSelected(item)
        }
        return returnValue
    }

}
