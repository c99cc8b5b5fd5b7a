/*
 * Loads and shows one rewarded ad, kept in a static field, and records an earned reward as a false
 * boolean in a SharedPreferences file named at load time. loadRewardedAd must run before
 * showRewardedAd on the same instance, since it sets up the editor the reward callback writes
 * through. Showing clears the cached ad, and dismissing it loads the next one into the same
 * preferences file. With no cached ad, show only displays a Retry toast.
 */
package com.tz.photo.collage.filter.editor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

/** @noinspection ALL*/
public class RewardLockAds {
    private SharedPreferences sharedPreferences;//All value in shared preference
    private SharedPreferences.Editor editor;//edit Shared Preference value
    private String tag = "RewardedAdsLocks";
    /**
     * Replaced by the prefString argument of every loadRewardedAd call; the dismiss handler reuses
     * it to reload into the same file.
     */
    private String PrefString = "MYPREFERENCE1";

    /**
     * Null means no ad is ready: loadRewardedAd then requests one, and showRewardedAd falls back
     * to the Retry toast.
     */
    public static RewardedAd rewardedAd;

    /**
     * Only one rewarded ad is held at a time, in a static field shared by all instances; while one
     * is cached this returns after setting up this instance's preferences, so that its reward can
     * still be stored.
     */
    public void loadRewardedAd(final Activity activity, final String AD_UNIT_ID_REWARDS, String prefString) {
        PrefString = prefString;
        sharedPreferences = activity.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        if (rewardedAd != null) {
            return;
        }

        reqAdmob(new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
                Log.d(tag, "Ad was loaded.");
                // Qualified because the callback parameter shadows the static field.
                RewardLockAds.rewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Here rewardedAd names the static field, as no parameter shadows it.
                rewardedAd = null;
            }
        }, AD_UNIT_ID_REWARDS, activity);

    }

    public void showRewardedAd(final Activity activity, final String actname, final String screenName, final String keyPref, final String AD_UNIT_ID_REWARDS) {
        if (rewardedAd != null) {
            final FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Runs after onAdShowedFullScreenContent has nulled the cache, so the
                            // null check in loadRewardedAd lets a fresh request through.
                            loadRewardedAd(activity, AD_UNIT_ID_REWARDS, PrefString);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // The shown ad is single-use; clearing it here means a later show
                            // before the reload finishes takes the Retry path.
                            rewardedAd = null;
                        }
                    };
            // Attached before show so the showed and dismissed events reach this callback.
            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            rewardedAd.show(activity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Map<String, Object> eventValue = new HashMap<>();
                            Bundle rewardsUnlocked = new Bundle();
                            eventValue.put("ads", actname + "_Displayed");
                            rewardsUnlocked.putString("ads", actname + "_Displayed");


                            // Requires an earlier loadRewardedAd call on this instance. commit
                            // writes synchronously, so the unlock is stored before the reward
                            // callback returns.
                            editor.putBoolean(keyPref, false);
                            editor.commit();
                            if (keyPref.equals("locked")) {

                            } else {

                            }
                        }
                    });
        } else {
            // Reached when no ad has loaded yet or the last one was already shown.
            Map<String, Object> eventValue = new HashMap<>();
            Bundle rewardsUnlocked = new Bundle();
            eventValue.put("ads", actname + "_Try_Again");
            rewardsUnlocked.putString("ads", actname + "_Try_Again");
            Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The load is asynchronous, and its outcome arrives later through the callback; each call
     * builds a new default request.
     */
    private void reqAdmob(RewardedAdLoadCallback rewardedAdLoadCallback, String AD_UNIT_ID_REWARDS, Context context) {
        RewardedAd.load(context, AD_UNIT_ID_REWARDS, new AdRequest.Builder().build(), rewardedAdLoadCallback);
    }


}
