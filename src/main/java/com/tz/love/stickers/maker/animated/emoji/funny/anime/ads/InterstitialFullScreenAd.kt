/*
 * Keeps at most one loaded interstitial ad and limits how often it may be shown. Loading runs
 * loadInterstitialAds → euConsent → reqAdmob → loadInterstitial, and the loaded ad is stored in
 * shared state. euConsent only decides whether the request is non-personalized, and every consent
 * path ends in reqAdmob. An ad can be shown only after the two-step timer started by startRunnable
 * sets showbool, and each show clears that flag. Dismissing an ad restarts the timer and starts
 * the next load.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker

@SuppressLint("StaticFieldLeak")
object InterstitialFullScreenAd {
    var exitInterstitial: InterstitialAd? = null
        private set
    private val handler = Handler()
    private var interstitial: InterstitialAd? = null
    private lateinit var editor: SharedPreferences.Editor
    /**
     * True while a countdown is pending, so startRunnable does not start a second timer over it.
     */
    private var startbool = false
    /**
     * 0 means the next run starts a countdown, and 1 means the next run ends it.
     */
    private var timerStep: Int = 0
    private lateinit var adRequest: AdRequest
    private lateinit var consentInformation: ConsentInformation
    private var interstitialTimer = 30000

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set only by the timer's second run, and cleared after each show or restart, so an ad shows
     * at most once per countdown.
     */
    private var showbool = false
    private var stopbool = false


    fun loadInterstitialAds(a: Activity) {
        // Skips the load when an ad is already held, so repeated calls don't stack requests.
        if (interstitial != null) {
            return
        }
        euConsent(2, a)
    }

    fun loadInterstitial(a: Activity) {
        // adRequest is lateinit and is built only in reqAdmob, so this must run after reqAdmob or
        // the access throws.
        InterstitialAd.load(a,
            MyApplication_Sticker.interstitialId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("tag", loadAdError.message)
                    // Clearing the ad lets the next loadInterstitialAds call try again instead of
                    // returning early.
                    interstitial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("tag", "Ad was loaded.")
                    interstitial = interstitialAd
                }
            })
    }

    fun displayInterstitial(a: Activity) {
        if (interstitial == null) {
            // No ad is ready yet, so this call only starts a load and shows nothing.
            loadInterstitialAds(a)
        } else {
            if (interstitial != null && showbool) {
                interstitial!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("tag", "Ad was dismissed.")
                            // onAdShowedFullScreenContent has already set interstitial to null, so
                            // this reload is not skipped. Resetting timerStep and startbool lets
                            // startRunnable begin a fresh countdown.
                            loadInterstitialAds(a)
                            timerStep = 0
                            startbool = false
                            startRunnable(a)
                            interstitial = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("tag", "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("tag", "Ad showed fullscreen content.")

                            interstitial!!.responseInfo.mediationAdapterClassName?.let { className ->
                                Log.e("Interclass name: ", className)
                            }
                            // Clearing the ad as soon as it shows stops a second show of the same
                            // ad.
                            interstitial = null
                        }
                    }
                interstitial!!.show(a)
                // Uses up the permission granted by the timer, so the next show waits for a new
                // countdown.
                showbool = false
            } else {
                loadInterstitialAds(a)
            }
        }
    }

    fun adsOnPause(a: Activity) {

    }

    fun adsOnResume(a: Activity) {

    }

    private fun stopRunnable() {
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    // First run schedules itself after the stored "timer" delay; the second run allows the next ad to be shown.
    private val changeAdBool = object : Runnable {
        override fun run() {
            // With "timer" stored as 30000 (the default), the first run posts itself 30000 ms
            // later, and that later run sets showbool.
            if (timerStep == 0) {
                timerStep++
                startbool = true
                val timer = sharedPreferences.getInt("timer", 30000)
                handler.postDelayed(this, timer.toLong())
            } else {
                showbool = true
                timerStep = 0
                stopbool = true
                startbool = false
                // stopbool was set just above, so this removes any pending post of the runnable.
                stopRunnable()
            }
        }
    }

    fun startRunnable(c: Context) {
        if (!startbool) {
            sharedPreferences = c.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            // Runs step one right away, and step one schedules step two.
            changeAdBool.run()
            showbool = false
            stopbool = false
        }
    }

    private fun euConsent(v: Int, c: Context) {

        sharedPreferences = c.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        consentInformation = ConsentInformation.getInstance(c)
        val publisherIds = arrayOf("pub-0000000000000000")

        // Either stored flag means consent was already settled, so the consent lookup is skipped.
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean(
                "googleads_consent", false)
        ) {
            // Casting c to Activity means callers must pass an Activity, or this throws
            // ClassCastException.
            reqAdmob(v, c as Activity)
            return
        } else {

            // Outside the EEA, ads are requested with no consent check.
            if (!consentInformation.isRequestLocationInEeaOrUnknown) {
                reqAdmob(v, c as Activity)
                return
            } else {

                consentInformation.requestConsentInfoUpdate(publisherIds,
                    object : ConsentInfoUpdateListener {
                        override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                            // An unknown status inside the EEA is stored as non-personalized, so
                            // later calls take the stored-flag branch above.
                            if (consentStatus == ConsentStatus.UNKNOWN && consentInformation.isRequestLocationInEeaOrUnknown) {
                                editor.putBoolean("googleads_consent_np", true)
                                editor.apply()
                                consentInformation.consentStatus =
                                    ConsentStatus.NON_PERSONALIZED
                                reqAdmob(v, c as Activity)
                            } else {
                                reqAdmob(v, c as Activity)

                            }
                        }

                        override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                            // When the lookup fails, ads still load using whatever consent flag is
                            // already stored.
                            reqAdmob(v, c as Activity)

                        }
                    })

            }

        }

    }

    internal fun reqAdmob(v: Int, a: Activity) {
        // A stored non-personalized flag adds the "npa"="1" extra to the AdMob request.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = AdRequest.Builder().build()
        } else {

            val extras = Bundle()
            extras.putString("npa", "1")
            adRequest = AdRequest.Builder().addNetworkExtrasBundle(
                AdMobAdapter::class.java, extras
            ).build()

        }
        // Only v == 2 loads an interstitial, and any other value just rebuilds adRequest.
        if (v == 2) {
            loadInterstitial(a)
        }
    }
}
