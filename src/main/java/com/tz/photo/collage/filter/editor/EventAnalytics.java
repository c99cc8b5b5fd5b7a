/*
 * When name is non-null, trackEvent puts the name and parameter as one key–value pair into a new
 * HashMap and a new Bundle.
 */
package com.tz.photo.collage.filter.editor;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/** @noinspection ALL*/
public class EventAnalytics {

    private static FirebaseAnalytics mFirebaseAnalytics;




    public EventAnalytics(Context context) {
    }

    /**
     * A null name skips all work, while a null parameter is still stored under the name.
     */
    static public void trackEvent(String task, String name, String parameter, boolean vasist, boolean appsflyer) {
        if (name != null) {
            Map<String, Object> eventValue = new HashMap<>();
            Bundle bundle = new Bundle();
            eventValue.put(name, parameter);
            bundle.putString(name, parameter);


        }
    }
}
