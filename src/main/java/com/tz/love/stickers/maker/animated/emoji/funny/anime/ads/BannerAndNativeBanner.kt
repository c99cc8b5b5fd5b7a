package com.tz.love.stickers.maker.animated.emoji.funny.anime.ads

import android.app.Activity
import android.widget.FrameLayout
import com.evmerio.lovepoems.Ads_BannerAndNativeBanner

/**
 * The main app's native-or-banner loader under the name this module calls.
 */
class BannerAndNativeBanner : Ads_BannerAndNativeBanner() {
    /**
     * Passes the same three arguments straight to the inherited LoadNativeANDBannerAds and returns
     * its result.
     */
    fun loadNativeANDBannerAds(activity: Activity, bannerLayout: FrameLayout, nativeBannerLayout: FrameLayout) =
        LoadNativeANDBannerAds(activity, bannerLayout, nativeBannerLayout)
}
