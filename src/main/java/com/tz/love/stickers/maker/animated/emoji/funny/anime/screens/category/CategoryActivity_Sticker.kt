/*
 * Shows the sticker category screen. onCreate sets up the ads, views and toolbar, then starts a
 * coroutine that loads the categories from a local JSON file and hands them to the adapter.
 * Loading runs setCategoryView, then getStickerCategoryList, then readCategoryFile, which fills
 * the shared stickerCategoryList field on the IO dispatcher. When the result is null or empty, the
 * retry layout is shown, and its button repeats the load from the remote URL. The options menu
 * shares the app, opens the rating link or goes back.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.tz.love.stickers.maker.animated.emoji.funny.anime.EVENT_SETTINGS
import com.tz.love.stickers.maker.animated.emoji.funny.anime.KEY_EVENT_SETTINGS
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.PARAM_VALUE_EVENT_SETTINGS_RATE
import com.tz.love.stickers.maker.animated.emoji.funny.anime.PARAM_VALUE_EVENT_SETTINGS_SHARE
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.ads.BannerAndNativeBanner
import com.tz.love.stickers.maker.animated.emoji.funny.anime.ads.InterstitialFullScreenAd
import com.tz.love.stickers.maker.animated.emoji.funny.anime.fireAnalyticsEventTracking
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerCategory
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.CategoryFileParser
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.CommonMV
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryActivity_Sticker : AppCompatActivity() {
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var progressBar: ProgressBar
    private lateinit var tryAgain: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CategoryAdapter_Sticker
    private val bannerAndNativeBanner = BannerAndNativeBanner()
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set on the first interstitialAppLaunch call, so a later call on the same instance leaves the
     * stored counter alone.
     */
    private var applaunched = false
    /**
     * Stays null until a read succeeds; setCategoryView reads it only through
     * getStickerCategoryList.
     */
    private var stickerCategoryList: List<StickerCategory>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_sticker)
        MobileAds.initialize(this) {}
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // Both fields must be set before interstitialAppLaunch on the next line, which reads and
        // writes through them.
        sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
        editor = sharedPreferences.edit()
        interstitialAppLaunch()
        InterstitialFullScreenAd.startRunnable(this)
        InterstitialFullScreenAd.loadInterstitialAds(this)
        val bannerLayout: FrameLayout = findViewById(R.id.bannerlayout)
        val nativeBannerLayout: FrameLayout = findViewById(R.id.nativebannerlayout)
        bannerAndNativeBanner.loadNativeANDBannerAds(this, bannerLayout, nativeBannerLayout)
        InterstitialFullScreenAd.displayInterstitial(this)
        progressBar = findViewById(R.id.progressBar)
        tryAgain = findViewById(R.id.tryagain_linearLayout)
        recyclerView = findViewById(R.id.recyclerview)

        // The adapter is attached to the RecyclerView only after a non-empty list arrives, in
        // setCategoryView.
        adapter = CategoryAdapter_Sticker(layoutInflater, applicationContext)
        val tryAgainButton: Button = findViewById(R.id.tryAgainButton)
        tryAgain.setVisibility(View.INVISIBLE)
        // lifecycleScope runs this on the main thread and cancels it when the activity is
        // destroyed. readCategoryFile moves only the reading to Dispatchers.IO, so the view
        // updates here stay on the main thread.
        lifecycleScope.launch {
            setCategoryView(false)
        }

        tryAgainButton.setOnClickListener {
            // Retries with fromurl = true, so the data comes from the network instead of the
            // bundled file. A read happens only while the cached list is still null or empty.
            lifecycleScope.launch {
                setCategoryView(true)
            }
        }
        val toolbar: Toolbar = findViewById(R.id.toolbar_categroy)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle("Love Stickers")
        }
    }

    suspend fun setCategoryView(fromurl: Boolean) {
        // A null result is treated like an empty one, so a failed read and an empty file both end
        // on the retry layout.
        val categories = getStickerCategoryList(fromurl) ?: emptyList()
        if (categories.isEmpty()) {
            progressBar.setVisibility(View.INVISIBLE)
            tryAgain.setVisibility(View.VISIBLE)
        } else {
            adapter.setCategoryList(categories)
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * The list is cached on the activity: once it is non-empty, later calls return it without
     * reading again; a null or empty list is read again.
     */
    private suspend fun getStickerCategoryList(fromUrl: Boolean): List<StickerCategory>? {
        if (stickerCategoryList.isNullOrEmpty()) {
            readCategoryFile(fromUrl)
        }
        return stickerCategoryList
    }

    private suspend fun readCategoryFile(fromUrl: Boolean) {
        // The progress bar is shown for the length of the read and hidden again on the last line
        // of this method, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE)
        tryAgain.setVisibility(View.INVISIBLE)
        try {
            withContext(Dispatchers.IO) {
                // Failures while loading are captured in the result; the list then stays null
                runCatching {
                    if (!fromUrl) {
                        // Initial load: reads the category file named by CATEGORY_FILE_NAME
                        // through CommonMV.
                        stickerCategoryList = CommonMV.readCategoryDataFromJsonFile(
                            applicationContext, MyApplication_Sticker.CATEGORY_FILE_NAME
                        )
                    } else {
                        // The stream is closed by use once parsing finishes. The parsed list is
                        // stored before the write below, so a failure in that write still leaves
                        // the list set.
                        URL(MyApplication_Sticker.CATEGORY_URL).openStream()
                            .use { input ->
                                stickerCategoryList = CategoryFileParser.parseStickerCategory(input)
                            }
                        CommonMV.writeDataToJsonFile(
                            applicationContext,
                            MyApplication_Sticker.CATEGORY_URL,
                            MyApplication_Sticker.CATEGORY_FILE_NAME
                        )
                        // Logs the list size, or the text "null" when parsing gave no list.
                        Log.e("", stickerCategoryList?.size.toString())
                    }
                }
            }
        } catch (e: IOException) {
            progressBar.setVisibility(View.INVISIBLE)
            tryAgain.setVisibility(View.VISIBLE)
        } catch (e: IllegalStateException) {
            progressBar.setVisibility(View.INVISIBLE)
            tryAgain.setVisibility(View.VISIBLE)
        }
        progressBar.setVisibility(View.INVISIBLE)
    }


    override fun onBackPressed() {
        super<AppCompatActivity>.onBackPressed()
    }

    private fun interstitialAppLaunch() {
        if (!applaunched) {
            applaunched = true
            // Launch counter kept under "applaunched": stored values 0, 1 and 2 become 1, 2 and 3.
            // From 3 on it is no longer written, so it stops at 3.
            val applaunchedplus = sharedPreferences.getInt("applaunched", 0)
            if (applaunchedplus <= 2) {
                editor.putInt("applaunched", applaunchedplus + 1)
                editor.apply()
            }
        }
    }

    /**
     * Inflates the menu that holds the sharetheapp and ratetheapp items handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_sticker, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.sharetheapp) {
            fireAnalyticsEventTracking(
                EVENT_SETTINGS, KEY_EVENT_SETTINGS, PARAM_VALUE_EVENT_SETTINGS_SHARE,
                true
            )
            // The root view of the content area is passed to CommonMV.shareTheApp.
            val view = findViewById<View>(android.R.id.content).rootView
            CommonMV.shareTheApp(this, view)
        } else if (id == R.id.ratetheapp) {
            fireAnalyticsEventTracking(
                EVENT_SETTINGS, KEY_EVENT_SETTINGS, PARAM_VALUE_EVENT_SETTINGS_RATE,
                true
            )
            // Opens APPLINK with ACTION_VIEW, letting the system pick the app that handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication_Sticker.APPLINK)))
        } else {
            // Every other item, including the toolbar's up arrow enabled in onCreate, goes back.
            onBackPressed()
        }
        // Returns true for every item, so the selection is always treated as handled here.
        return true
    }


}
