/*
 * Ties user consent to ad loading. gatherConsent asks the consent manager for consent and starts
 * the Mobile Ads SDK either at once, when an earlier session already allows ad requests, or from
 * the completion callback. initializeMobileAdsSdk guards its body with the shared atomic flag, and
 * its init callback loads interstitial, app-open and rewarded ads. showprivacyform reopens the
 * privacy options form and reloads those ads after a dismissal without error.
 */
package com.evmerio.lovepoems

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "UMP-SDK"
/**
 * Shared by every call to initializeMobileAdsSdk and never reset here, so the SDK start-up path
 * runs once per process.
 */
private val isMobileAdsInitializeCalled = AtomicBoolean(false)

fun gatherConsent(
    activity: Activity,
    googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
    sp: SharedPreferences
) {
    googleMobileAdsConsentManager.gatherConsent(
        activity,
        OnConsentGatheringCompleteListener { consentError: FormError? , consentStatus : Int? ->
            if (consentError != null) {
                // A form error overwrites the exposed status with 111, whatever consentStatus
                // holds.
                googleMobileAdsConsentManager.consentStatus.value = 111
                // Consent not obtained in current session.
                Log.d(TAG, consentError.errorCode.toString() + ": " + consentError.message)
            }else{
                // The flag is only ever set to true here, never cleared, so a later session
                // without OBTAINED keeps the stored value.
                if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED){
                    sp.edit().putBoolean("has_user_consent", true)?.apply()
                }
            }
            Log.i(TAG, "Current session " + googleMobileAdsConsentManager.canRequestAds)
            // This callback and the check below can both reach initializeMobileAdsSdk; the atomic
            // flag lets only the first one through.
            if (googleMobileAdsConsentManager.canRequestAds) {
                initializeMobileAdsSdk(activity, activity)
            }
            if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
                googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().setValue(true)
            }
        })
    // Runs right after the request starts, so consent kept from an earlier session starts ads
    // without waiting for the callback.
    if (googleMobileAdsConsentManager.canRequestAds) {
        Log.i(TAG, "Previous session " + googleMobileAdsConsentManager.canRequestAds)
        initializeMobileAdsSdk(activity, activity)
    }
}

fun initializeMobileAdsSdk(context: Context, activity: Activity) {
    // getAndSet returns the old value: the first caller sees false and continues, and every later
    // or concurrent caller returns here.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
        return
    }

    // Initialize the Mobile Ads SDK.
    MobileAds.initialize(context) {
        Log.i(TAG, "Ads Loading")
        // startRunnable runs only on this path, not after the privacy form closes.
        Ads_Interstitial.startRunnable(context)
        Ads_Interstitial.loadExitInterstitialAds(activity)
        Ads_Interstitial.loadInterstitialAds(activity)
        (MyApplication.appOpenManager)?.fetchAd()
        RewardLockAds.loadRewardedAd(
            activity,
            MyApplication.AD_UNIT_ID_REWARDS,
            "MYPREFERENCE"
        )
    }
}

fun showprivacyform(
    activity: Activity,
    googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
) {
    googleMobileAdsConsentManager.showPrivacyOptionsForm(
        activity,
        OnConsentFormDismissedListener { formError: FormError? ->
            if (formError != null) {
                // On error only a toast is shown and no ads are reloaded.
                Toast.makeText(
                    activity, formError.message,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Log.i(TAG, "Consent Form Dismissed")
                Log.i(TAG, "Ads Loading")
                Ads_Interstitial.loadExitInterstitialAds(activity)
                Ads_Interstitial.loadInterstitialAds(activity)
                (MyApplication.appOpenManager)?.fetchAd()
                RewardLockAds.loadRewardedAd(
                    activity,
                    MyApplication.AD_UNIT_ID_REWARDS,
                    "MYPREFERENCE"
                )
            }
        }
    )
}
