/*
 * Keeps at most one loaded rewarded ad in static fields and grants its reward. loadRewardedAd
 * fills the slot unless an ad is held or a load is in flight. showRewardedAd consumes the ad,
 * clears the slot once it is shown, and reloads after a dismiss or a failed show. The reward
 * either flips static flags on GifViewActivity or MainActivity, or clears a lock key in the
 * preferences named by the last load.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Static-only helper; the private constructor keeps it from being instantiated.
 */
public class RewardLockAds {
    private static String tag = "RewardedAdsLocks";
    private static AdRequest adRequest;
    /**
     * The single ad slot. It is set only in onAdLoaded, so a non-null value means loadRewardedAd
     * has run and the preferences fields below are set.
     */
    private static RewardedAd mrewardedAd;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    public static Boolean startcake = false;
    /**
     * Preference file name from the latest loadRewardedAd call, which the reloads in the show
     * callbacks reuse.
     */
    private static String PrefString="MYPREFERENCE";

    private RewardLockAds() {
    }

    /**
     * True only while a load is in flight. Together with the null check it keeps concurrent calls
     * from starting a second load.
     */
    private static Boolean isAdLoading= false;

    public static void loadRewardedAd(Activity context, String AD_UNIT_ID_REWARDS,String Pref_String) {
        PrefString=Pref_String;
        sharedPreferences=context.getSharedPreferences(Pref_String, Context.MODE_PRIVATE);
        editor =sharedPreferences.edit();
        // Preferences are refreshed on every call, but a request starts only when the slot is
        // empty and no load is pending.
        if (mrewardedAd==null && !isAdLoading) {

            adRequest = new AdRequest.Builder().build();
            RewardedAdLoadCallback  rewardedAdLoadCallback=new RewardedAdLoadCallback(){
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load clears the in-flight flag; nothing here retries, so the next
                    // ad comes from a later loadRewardedAd call.
                    mrewardedAd = null;
                    isAdLoading = false;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    mrewardedAd=rewardedAd;
                    isAdLoading = false;

                }
            };
            // Set before load is called, so a second call made before either callback arrives is
            // turned away.
            isAdLoading=true;
            RewardedAd.load(context,
                    AD_UNIT_ID_REWARDS, adRequest,
                    rewardedAdLoadCallback);
        }
    }


    /**
     * Shows the held ad and grants its reward through cat: "gifs" and "msg" update activity flags,
     * and any other value clears a lock key. cat must not be null, since equals is called on it.
     */
    public static void showRewardedAd(Activity activity, String itemID, String keyPref,String AD_UNIT_ID_REWARDS,String cat) {
        if (mrewardedAd != null) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The ad cannot be shown again, so it is dropped and a new one is loaded.
                    mrewardedAd = null;
                    loadRewardedAd(activity,AD_UNIT_ID_REWARDS,PrefString);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Cleared on show so the same ad object is never shown twice. A new one is
                    // loaded on dismiss, or when the show fails.
                    mrewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mrewardedAd = null;
                    loadRewardedAd(activity,AD_UNIT_ID_REWARDS,PrefString);
                }
            };

            // The callback must be attached before show so that the shown, dismissed and failed
            // events reach it.
            mrewardedAd.setFullScreenContentCallback(fullScreenContentCallback);

            mrewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    if (cat.equals("gifs")){

                        // The flags move only when that activity has armed rewardads_gif, which
                        // turns one reward into exactly one show_gif grant.
                        if (GifViewActivity.rewardads_gif){
                            GifViewActivity.rewardads_gif=false;
                            GifViewActivity.show_gif=true;
                        }
                    } else if (cat.equals("msg")){

                        if (MainActivity.rewardads_gif){
                            MainActivity.rewardads_gif=false;
                            MainActivity.show_gif=true;
                        }
                    }
                    else {
                        // Example: keyPref "lock_" and itemID "7" write false under "lock_7" in
                        // the file from the last load; the log reads it back with a default of
                        // true.
                        editor.putBoolean(keyPref + itemID, false);
                        editor.apply();
                        MyApplication.eventAnalytics.trackEvent("Reward_Lock", "ads", "Personalised_Displayed", false, false);
                        Log.e("okkkkkk",String.valueOf(sharedPreferences.getBoolean(keyPref + itemID, true)));
                    }
                }
            });

        } else {
            // With no ad ready nothing is shown and no load is started here; the user is asked to
            // retry instead.
            MyApplication.eventAnalytics.trackEvent("Reward_Lock", "ads", "Personalised_Try_Again", false, false);
            Toast.makeText(activity,activity.getString(R.string.retry),Toast.LENGTH_SHORT).show();
        }
    }


}
