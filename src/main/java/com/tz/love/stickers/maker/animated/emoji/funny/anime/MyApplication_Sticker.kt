/*
 * Application subclass that sets up Fresco at process start, clears Fresco's image caches only
 * when CommonMV reports a connection, and fills the ad unit IDs and Flurry key kept in its
 * companion object. That companion is process-wide configuration; Stickers_Singaleton writes the
 * same fields and is where firebaseAnalytics gets assigned.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.analytics.FirebaseAnalytics
import com.evmerio.lovepoems.AppOpenManager
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.CommonMV

class MyApplication_Sticker : Application() {

    private lateinit var appOpenManager: AppOpenManager;

    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
        // While offline the cached images are kept, so ones already loaded can still display.
        if (CommonMV.checkForInternet(this)) {
            Fresco.getImagePipeline().clearCaches();
        }
        appId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        exitInterstitialId = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID"
        rewardedId = "YOUR_REWARDED_AD_UNIT_ID"
        bannerId = "YOUR_BANNER_AD_UNIT_ID"
        nativeBannerId = "YOUR_NATIVE_AD_UNIT_ID"
        appOpenAdsID = "YOUR_APP_OPEN_AD_UNIT_ID"
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY"
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this)
    }

    companion object {
         var APPLINK = "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems"

        // Default definition
        var stickerContentAuthority: String = "com.evmerio.lovepoems.stickercontentprovider"
        /**
         * Reading any lateinit field before onCreate or the provider assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appId: String
        lateinit var interstitialId: String
        lateinit var exitInterstitialId: String
        lateinit var rewardedId: String
        lateinit var bannerId: String
        lateinit var nativeBannerId: String
        lateinit var appOpenAdsID: String
        var CATEGORY_URL = "https://content-host.example/lovestickerscategory.json"
        var CATEGORY_FILE_NAME = "category.json"
        /**
         * Stickers_Singaleton replaces this and the subcategory default with https forms, which
         * onCreate here leaves alone.
         */
        var BASE_STICKER_URL =
            "http://content-host.example/stickers/"
        var BASE_SUBCATEGORY_URL =
            "http://content-host.example/loveStickersJson/"

        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var Flurry_APIKEY: String
    }
}
