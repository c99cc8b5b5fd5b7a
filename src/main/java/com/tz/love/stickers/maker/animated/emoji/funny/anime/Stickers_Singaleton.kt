/*
 * ContentProvider whose onCreate serves as a start-up hook: it initializes Fresco, writes every
 * configuration field in MyApplication_Sticker's companion, then creates the shared
 * FirebaseAnalytics with collection enabled and starts Flurry. If registered, Android runs it
 * before the Application's onCreate, so firebaseAnalytics is ready for fireAnalyticsEventTracking,
 * and the ad IDs and Flurry key it set are then reassigned there with the same values.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class Stickers_Singaleton : ContentProvider() {


    override fun onCreate(): Boolean {
        // Fresco is usable from this point, before the Application's own initialize call runs.
        Fresco.initialize(context);

        MyApplication_Sticker.APPLINK = "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems"
        MyApplication_Sticker.CATEGORY_URL = "https://content-host.example/lovestickerscategory.json"
        MyApplication_Sticker.CATEGORY_FILE_NAME =
            "category.json"
        MyApplication_Sticker.BASE_STICKER_URL =
            "https://content-host.example/stickers/"
        MyApplication_Sticker.BASE_SUBCATEGORY_URL =
            "https://content-host.example/loveStickersJson/"
        MyApplication_Sticker.stickerContentAuthority =
            "com.evmerio.lovepoems.stickercontentprovider"

        MyApplication_Sticker.appId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        MyApplication_Sticker.interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        MyApplication_Sticker.exitInterstitialId = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID"
        MyApplication_Sticker.rewardedId = "YOUR_REWARDED_AD_UNIT_ID"

        MyApplication_Sticker.bannerId = "YOUR_BANNER_AD_UNIT_ID"
        MyApplication_Sticker.nativeBannerId = "YOUR_NATIVE_AD_UNIT_ID"
        MyApplication_Sticker.appOpenAdsID = "YOUR_APP_OPEN_AD_UNIT_ID"
        // The Flurry key must be assigned before the builder below reads it, or the lateinit read
        // throws.
        MyApplication_Sticker.Flurry_APIKEY = "YOUR_FLURRY_API_KEY"


        // Firebase.analytics gives the default Firebase app's instance, stored here for the whole
        // process.
        MyApplication_Sticker.firebaseAnalytics = Firebase.analytics
        MyApplication_Sticker.firebaseAnalytics.setAnalyticsCollectionEnabled(true)

        // context is nullable on ContentProvider, hence the check before building Flurry.
        if (context != null) {
            FlurryAgent.Builder().build(context!!, MyApplication_Sticker.Flurry_APIKEY)
        }
        // Returning true tells Android the provider loaded.
        return true

    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        TODO("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        TODO("Not yet implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        TODO("Not yet implemented")
    }

}
