// Stand-in for Google Mobile Ads (play-services-ads), which is not served in a version with this API. No ad
// server answers here: every load fails as "no fill" through its failure callback, posted on the main looper.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
