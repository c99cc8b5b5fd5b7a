/*
 * Loads and shows one AdMob rewarded ad and records an earned reward in a SharedPreferences file
 * named by the caller. The loaded ad is kept in the companion, so all instances share it, while
 * each instance keeps its own preferences handle and editor. loadRewardedAd opens the preferences
 * file, builds a request that follows the stored non-personalized flag, and starts a load only
 * when no ad is held. showRewardedAd then shows that ad, clears it once it is on screen, and loads
 * a new one when the user closes it. When the user earns the reward, it stores false under the
 * caller's key.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * A load through one instance blocks loads through every other instance until the shared ad has
 * been shown.
 */
class RewardLockAds {
    private val tag = "RewardedAdsLocks"
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Holds the preferences name from the latest load call; the dismiss callback passes it to the
     * reload.
     */
    private var PrefString="MyPref"

    companion object{
         /**
          * Is non-null from a successful load until the ad starts showing; while it is set,
          * loadRewardedAd returns early.
          */
         var rewardedAd:RewardedAd?=null
    }
    /**
     * reqAdmob sets this just before the load call reads it, so the !! there depends on that
     * order.
     */
    private var adRequest:AdRequest?=null
    /**
     * Call this on an instance before showRewardedAd, because it sets the editor that the reward
     * listener writes through. A null adUnitId throws at the !! after the preferences are opened.
     */
    fun loadRewardedAd(activity: Activity,adUnitId:String?,prefvalue:String,itemID:String?):Unit{
        PrefString=prefvalue
        sharedPreferences=activity.getSharedPreferences(prefvalue,Context.MODE_PRIVATE)
        editor=sharedPreferences.edit()
        // Only one ad is kept at a time: while one is loaded or held, further load calls only
        // open the preferences file.
        if (rewardedAd != null)
            return

        val adLoadCallback=object:RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd?.let {
                    super.onAdLoaded(it)
                }
                rewardedAd=ad
            }

            // Leaving the field null lets the next load call try again.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                rewardedAd = null
            }
        }
        // The request follows the consent choice stored in this preferences file.
        reqAdmob(adLoadCallback)
        RewardedAd.load(activity,adUnitId!!,adRequest!!,adLoadCallback)
    }

    /**
     * The reward is written through the editor from this instance's latest load, so keyPref goes
     * into that preferences file.
     */
    fun showRewardedAd(activity: Activity,actname:String,itemID:String,keyPref:String,adUnitIdRewards:String?):Unit{

        if (rewardedAd != null) {
            rewardedAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                }

                // Clearing the ad here stops the same ad from being shown twice.
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    rewardedAd = null

                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    rewardedAd = null
                    // Reloads with the same ad unit and preferences name; itemID is passed as an
                    // empty string.
                    loadRewardedAd(activity,adUnitIdRewards,PrefString,"")

                }
            }

            val rewardedAdCallback=OnUserEarnedRewardListener{
                val params = HashMap<String, String>()
                val bundle = Bundle()
                params["ads"] = actname+"_Displayed"
                bundle.putString("ads",actname+"_Displayed")
                // commit writes to disk before returning, so the false value is stored by the time
                // the ad is closed.
                editor.putBoolean(keyPref,false)
               editor.commit()
            }

            rewardedAd!!.show(activity, rewardedAdCallback)

        } else {
            Log.d(tag, "The rewarded ad wasn't ready yet.")
            // With no ad held, the user only sees this toast and nothing is written.
            Toast.makeText(activity,"Retry",Toast.LENGTH_SHORT).show()


        }
    }



    private fun euConsent(c: Context,adLoadCallback:RewardedAdLoadCallback){
        sharedPreferences = c.getSharedPreferences(PrefString, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        val consentInformation = ConsentInformation.getInstance(c)
        val publisherIds = arrayOf("pub-0000000000000000")
        val npa= sharedPreferences.getBoolean("googleads_consent_np",false)
        val pref= sharedPreferences.getBoolean("googleads_consent",false)
        if (npa||pref){
            reqAdmob(adLoadCallback)
        }else {
            if (!consentInformation.isRequestLocationInEeaOrUnknown) {
                reqAdmob(adLoadCallback)
            } else {
                consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                        if (consentStatus == ConsentStatus.UNKNOWN) {
                            if (consentInformation.isRequestLocationInEeaOrUnknown) {
                                editor.putBoolean("googleads_consent_np", true)
                                editor.apply()
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
                                reqAdmob(adLoadCallback)
                            } else {
                                reqAdmob(adLoadCallback)
                            }
                        } else {
                            reqAdmob(adLoadCallback)
                        }
                    }

                    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                        reqAdmob(adLoadCallback)
                    }
                })
            }
        }

    }

    /**
     * Builds the request, kept in adRequest, that adds the "npa" = "1" extra when the
     * non-personalized flag is set.
     */
    private fun reqAdmob(adLoadCallback:RewardedAdLoadCallback){
        // A missing flag reads as false, which gives a plain request with no npa extra.
        val npa= sharedPreferences.getBoolean("googleads_consent_np",false)
        if (!npa){
            adRequest=AdRequest.Builder().build()
        }else {
                val extras = Bundle()
                extras.putString("npa", "1")
                adRequest=AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            }
        }

}
