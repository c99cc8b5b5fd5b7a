// Stand-in for Google Mobile Ads (play-services-ads), which is not served in a version with this API. No ad
// server answers here: every load fails as "no fill" through its failure callback, posted on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
