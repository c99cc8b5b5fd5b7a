// Stand-in for Google Mobile Ads (play-services-ads), which is not served in a version with this API. No ad
// server answers here: every load fails as "no fill" through its failure callback, posted on the main looper.
//
// Test hook (not an SDK member): RewardedAd.arrangeReward() makes the NEXT RewardedAd.load succeed (onAdLoaded,
// posted on the main looper). Showing that ad calls, in order, onAdShowedFullScreenContent, the
// OnUserEarnedRewardListener with a RewardItem ("reward", 1), then onAdDismissedFullScreenContent. The hook is used
// up by that one load; loads after it fail as no-fill again. Only a test's own call arranges a reward: nothing in
// the app or a run calls it, so locks stay locked there.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static boolean arranged;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /** Test hook: the next load fills, and showing that ad rewards the user once. */
    public static synchronized void arrangeReward() {
        arranged = true;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        boolean fill;
        synchronized (RewardedAd.class) {
            fill = arranged;
            arranged = false;
        }
        if (fill) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
        } else {
            LoadAdError.noFill(callback::onAdFailedToLoad);
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /**
     * Nothing is drawn and the activity goes unused. All three callbacks run synchronously inside
     * show, while the SDK calls them later.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
