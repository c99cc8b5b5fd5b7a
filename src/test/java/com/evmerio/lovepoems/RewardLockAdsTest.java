/*
 * Tests the static RewardLockAds helpers on a bare Activity. loadRewardedAd loads an ad for a
 * preferences file, and showRewardedAd shows it for one item id. When the reward is earned,
 * showRewardedAd writes "lock" plus that id as false. Without RewardedAd.arrangeReward there is no
 * ad, so a retry toast appears and nothing is written.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardLockAdsTest {

    @Test
    public void showWithNoAdToastsRetryAndUnlocksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardLockAds.loadRewardedAd(activity, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        shadowOf(Looper.getMainLooper()).idle();
        RewardLockAds.showRewardedAd(activity, "3", "lock", MyApplication.AD_UNIT_ID_REWARDS, "poem");
        assertEquals(activity.getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        // contains is used instead of getBoolean, so any value written under lock3 would fail the
        // test.
        assertFalse(activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).contains("lock3"));
    }

    @Test
    public void earnedRewardUnlocksOnlyTheItemShownAndIsUsedUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        RewardedAd.arrangeReward();
        RewardLockAds.loadRewardedAd(activity, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        shadowOf(Looper.getMainLooper()).idle();
        RewardLockAds.showRewardedAd(activity, "3", "lock", MyApplication.AD_UNIT_ID_REWARDS, "poem");
        // The first show uses up the loaded ad, so the call for item 4 finds none: lock4 is never
        // written, getBoolean returns its default of true, and the retry toast shows.
        shadowOf(Looper.getMainLooper()).idle();
        RewardLockAds.showRewardedAd(activity, "4", "lock", MyApplication.AD_UNIT_ID_REWARDS, "poem");
        assertFalse(prefs.getBoolean("lock3", true));
        assertTrue(prefs.getBoolean("lock4", true));
        assertEquals(activity.getString(R.string.retry), ShadowToast.getTextOfLatestToast());
    }
}
