/*
 * Routes the app's interstitial calls. Regular interstitials go to InterstitialFullScreenAd after
 * the shared MyApplication_Sticker.interstitialId is pointed at this app's unit, and the lifecycle
 * hooks pass straight through. The exit interstitial is loaded here, outside that module, and held
 * in exitInterstitial.
 */
package com.evmerio.lovepoems

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.ads.InterstitialFullScreenAd

/**
 * The app's interstitials: the sticker module's InterstitialFullScreenAd (consent, load, the cooldown
 * from "MyPref"/"timer", show) run on MyApplication's interstitial unit id, plus the exit
 * interstitial on its own unit id.
 */
object Ads_Interstitial {
    private var exitInterstitial: InterstitialAd? = null

    fun loadInterstitialAds(a: Activity) {
        // Set before every load so the sticker module's loader reads this app's unit id and not
        // the value last stored in the shared field.
        MyApplication_Sticker.interstitialId = MyApplication.AD_UNIT_ID_INTER
        InterstitialFullScreenAd.loadInterstitialAds(a)
    }

    fun displayInterstitial(a: Activity) {
        // Set again so a display not preceded by this object's load still uses this unit id.
        MyApplication_Sticker.interstitialId = MyApplication.AD_UNIT_ID_INTER
        InterstitialFullScreenAd.displayInterstitial(a)
    }

    fun startRunnable(c: Context) = InterstitialFullScreenAd.startRunnable(c)

    fun adsOnResume(a: Activity) = InterstitialFullScreenAd.adsOnResume(a)

    fun adsOnPause(a: Activity) = InterstitialFullScreenAd.adsOnPause(a)

    fun loadExitInterstitialAds(a: Activity) {
        // At most one exit ad is held: while one is loaded, further calls request nothing. Two
        // calls made before the first load returns both request, and the later callback replaces
        // the earlier ad.
        if (exitInterstitial != null) {
            return
        }
        InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER_EXIT, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    exitInterstitial = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load leaves the slot empty, so the next call tries again.
                    exitInterstitial = null
                }
            })
    }
}
