/*
 * Logs one named event to both Firebase Analytics and Flurry, optionally with a single string
 * parameter. It reads the shared FirebaseAnalytics from MyApplication_Sticker's companion, which
 * must already be assigned or the lateinit read throws.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime

import android.os.Bundle
import com.flurry.android.FlurryAgent
import java.util.HashMap

const val EVENT_ADD_TO_WAP_BUTTON = "Add_To_Wap_Button"
const val PARAM_VALUE_EVENT_ADD_TO_WAP_BUTTON_PACK = "Add_From_Pack"
const val PARAM_VALUE_EVENT_ADD_TO_WAP_BUTTON_LIST = "Add_From_List"

const val KEY_EVENT_ADD_TO_WAP_BUTTON = "clicked"

const val EVENT_CATEGORY = "Sticker_Category"
const val KEY_EVENT_CATEGORY = "categories"

const val EVENT_SUBCATEGORY = "sub_category"
const val KEY_EVENT_SUBCATEGORY = "name"

const val EVENT_SETTINGS = "Settings"
const val KEY_EVENT_SETTINGS = "clicked"
const val PARAM_VALUE_EVENT_SETTINGS_RATE = "Rate_The_App"
const val PARAM_VALUE_EVENT_SETTINGS_SHARE = "Share_The_App"




fun fireAnalyticsEventTracking(
    eventString: String,
    eventParamKey: String? = null,
    eventParamValue: String? = null,
    isEventParam: Boolean = false
) {
    // Example: (EVENT_SETTINGS, KEY_EVENT_SETTINGS, PARAM_VALUE_EVENT_SETTINGS_RATE, true) logs
    // Settings with clicked=Rate_The_App to both services; a null key or value here makes the !!
    // throw before anything is logged.
    if (isEventParam) {
        val eventParam = HashMap<String, String>()
        eventParam[eventParamKey!!] = eventParamValue!!
        val bundle = Bundle()
        bundle.putString(eventParamKey, eventParamValue)
        MyApplication_Sticker.firebaseAnalytics.logEvent(eventString, bundle)

        FlurryAgent.logEvent(eventString, eventParam)
    } else {
        MyApplication_Sticker.firebaseAnalytics.logEvent(eventString, null)

        FlurryAgent.logEvent(eventString)
    }
}
