/*
 * Shows one ad slot per screen, trying a native ad first and falling back to an adaptive banner.
 * LoadNativeANDBannerAds builds a banner view sized to the screen width and sets up an AdLoader.
 * On a native success the loader shows the native layout and hides the banner; on a native failure
 * it reveals the banner and only then loads it. Req_Admob builds the shared request and starts the
 * native load last. The adView and nativeAd fields hold what the host activity must later pause,
 * resume and release through the adsOn methods, which it calls from its own lifecycle callbacks.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads native banner and Banner Ads
 */
public class Ads_BannerAndNativeBanner {

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static String TAG = "Ads_BannerAndNativeBanner";
    /**
     * A new banner view is created on each LoadNativeANDBannerAds call; the adsOn methods act on
     * the one created last and do nothing before the first call.
     */
    private AdView adView;
    /**
     * Static, so one request is shared across all instances; Req_Admob builds it and the banner
     * fallback reuses it.
     */
    private static AdRequest adRequest;

    private AdLoader adLoader;
    /**
     * The native ad currently shown, kept so a newer one can release it and so adsOnDestroy can
     * free it.
     */
    private NativeAd nativeAd;

    public void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Releases both ad kinds; either may still be null if its load never happened or never
     * succeeded.
     */
    public void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void LoadNativeANDBannerAds(final Activity activity, final ViewGroup bannerLayout, final FrameLayout nativeLayout) {
        // Create an ad.
        adView = new AdView(activity);
        AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears the slot first so a repeated call does not stack banners; the banner is attached
        // only when a network is up, though the slot is made visible either way.
        bannerLayout.removeAllViews();
        if (isNetworkAvailable(activity)) {
            bannerLayout.addView(adView);
        }
        bannerLayout.setVisibility(View.VISIBLE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // INVISIBLE hides the slot without collapsing it, so the surrounding layout keeps
                // its space.
                bannerLayout.setVisibility(View.INVISIBLE);
                Log.e(TAG, "Banner - Failed to load");
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "Banner - loaded");

            }
        });

        //Native Banner Ads code
        AdLoader.Builder builder = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnNativeAdLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // The previous native ad is destroyed above before the field is overwritten, so
                // only one native ad is held at a time.
                nativeAd = nAd;
                // Inflated with no parent; it is attached to nativeLayout only after its views are
                // populated.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateNativeAdView_Banner(nativeAd, adView);
                nativeLayout.setVisibility(View.VISIBLE);
                nativeLayout.removeAllViews();
                nativeLayout.addView(adView);
                // A native success hides the banner slot so only one ad shows.
                bannerLayout.setVisibility(View.INVISIBLE);
                nativeLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "NativeBanner - loaded");
            }
        });
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the regular banner when the native ad fails.
                bannerLayout.setVisibility(View.VISIBLE);
                nativeLayout.setVisibility(View.INVISIBLE);
                // The banner requests an ad only here, after the native load fails; adRequest is
                // already non-null because Req_Admob assigns it before starting the native load.
                adView.loadAd(adRequest);
                Log.e(TAG, "Native1Banner - Failed to load native ads: " + loadAdError);
            }

        }).build();
        // Must run after the AdLoader is built, since it calls loadAd on it.
        Req_Admob();
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to a density-independent width; for example 1080 px at density 2.625
        // gives 411 dp after the cast truncates.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Binds the ad's assets to the views inside the inflated layout, hides each optional view when
     * its asset is missing, and registers the ad with the view last.
     */
    private void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // The headline is guaranteed to be in every native ad.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every native ad, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the slot's space, whereas the icon below uses GONE and collapses.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a fresh request on each call and overwrites the static field before starting the
     * native load.
     */
    private void Req_Admob() {
        adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }

    /**
     * True only when there is an active network that reports itself both available and connected;
     * no active network yields false.
     */
    private boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }
}
