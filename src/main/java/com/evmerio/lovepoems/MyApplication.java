/*
 * Sets up the process once at start: it starts the ad and Firebase SDKs, fills the static ad unit
 * IDs and shared helpers that other classes read, and applies the stored language. Two Firebase
 * Remote Config fetches run asynchronously. Their callbacks copy results into SharedPreferences: a
 * boolean under "123" in "MySharedPref" and an interstitial timer under "timer" in "MyPref".
 * Readers see fetched values only after a callback has run. updateLanguage is public and static so
 * activities can apply the same stored language, and onConfigurationChanged applies it again.
 */
package com.evmerio.lovepoems;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tz.photo.collage.filter.editor.EventAnalytics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyApplication extends Application {

    public static final String appurl = "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems";


    /**
     * Static ad unit IDs that have no initializer stay null until onCreate assigns them, and
     * Application.onCreate runs before any activity of the app is created.
     */
    public static String AD_UNIT_ID_OPEN_AD;
    static String  ADMOBADS_APP_ID;
    static  String AD_UNIT_ID_INTER;
    public static String AD_UNIT_ID_REWARDS;
    static String AD_UNIT_ID_INTER_EXIT;
    static  String AD_UNIT_ID_BANNER;
    static  String AD_UNIT_ID_NATIVEBANNER;
    /**
     * Read by SettingsActivity.onStart to build the Flurry agent; onCreate reassigns it before any
     * activity starts.
     */
    public static String Flurry_APIKEY="YOUR_FLURRY_API_KEY";
    public static String ID_NATIVE;
    /**
     * Shared analytics helper that RewardLockAds and SettingsActivity call trackEvent on, so it
     * must be built in onCreate before they run.
     */
    public static EventAnalytics eventAnalytics;

    public static AppOpenManager appOpenManager;
    static final String privacyPolicy = "https://www.appmaker.example/privacy/";
    static final  String icon_URL="https://assets.appmaker.example/android/icon_xml/lovepoems.xml";

    public static final String popuup_URL2 = "https://assets.appmaker.example/android/popupbanner_xml/lovepoems.xml";

    private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";


    @Override
    public void onCreate() {


        try {
            // Class.forName with only a name also initializes the class, so AsyncTask's static
            // setup runs here on the thread running onCreate; any Throwable is swallowed so
            // start-up goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate();



        AppLovinSdk.initializeSdk( this );
        FirebaseApp.initializeApp( this );

        ADMOBADS_APP_ID  = "YOUR_ADMOB_APP_ID";
        AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_INTER_EXIT = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
        AD_UNIT_ID_NATIVEBANNER = "YOUR_NATIVE_BANNER_AD_UNIT_ID";
        ID_NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
        AD_UNIT_ID_REWARDS= "YOUR_REWARDED_AD_UNIT_ID";
        AD_UNIT_ID_OPEN_AD = "YOUR_APP_OPEN_AD_UNIT_ID";
        // Built from the application context, so the helper holds no activity and can live for the
        // whole process.
        eventAnalytics = new EventAnalytics(getApplicationContext());
        appOpenManager = new AppOpenManager(this);

        FirebaseApp.initializeApp(this);

        // Fetched values are cached, so with a 3600 second minimum interval a fetch within an hour
        // of the last one is answered from the cache instead of the backend.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Each setDefaultsAsync replaces all defaults, and this call and the later one may land in
        // either order, so both maps carry the interstitial timer's default.
        final Map<String, Object> defaultConfigMap = new HashMap();
        defaultConfigMap.put("lovepoems_gp_solidcolorsbg", false);
        defaultConfigMap.put("lovepoems_interstitialtimer", true);
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // On a failed fetch nothing is written, so "123" keeps its earlier value,
                        // or the reader's default if it was never written.
                        if (task.isSuccessful()) {

                            boolean isSolidColorsBg = mFirebaseRemoteConfig.getBoolean("lovepoems_gp_solidcolorsbg");
                            SharedPreferences bgsharedPreferences = getSharedPreferences(
                                    "MySharedPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = bgsharedPreferences.edit();
                            editor2.putBoolean("123", isSolidColorsBg);
                            // commit writes synchronously; listeners added without an executor run
                            // on the main thread, so this disk write happens there.
                            editor2.commit();

                        }
                    }
                });

        // Seeds and applies the stored language once per process start.
        updateLanguage(getApplicationContext());

        // sp and firebaseRemoteConfig are fields because the listener below reads them after
        // onCreate has returned.
        sp = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // getInstance returns the same default instance used above, so the 10 second interval set
        // here and the 3600 second one both target one object, and whichever is applied last is in
        // force.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings1 = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings1);

        Map defaultValue = new HashMap();
        defaultValue.put("lovepoems_interstitialtimer", true);

        firebaseRemoteConfig.setDefaultsAsync(defaultValue);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()){

                            // Example: a fetched true stores 30000 under "timer" and false stores
                            // 15000. A failed fetch leaves "timer" as it was.
                            boolean Timertime = firebaseRemoteConfig.getBoolean("lovepoems_interstitialtimer");
                            if (Timertime){
                                // apply queues the write in the background, but the new value is
                                // visible to readers of sp at once.
                                sp.edit().putInt("timer", 30000).apply();
                            }else {
                                sp.edit().putInt("timer", 15000).apply();
                            }
                            Log.i("RemoteConfig", String.valueOf(Timertime));

                        } else {
                            Log.i("RemoteConfig", "Not Fetched");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });

        // Subscribes this install to the "gifcat" topic; the listener does nothing with the
        // outcome.
        FirebaseMessaging.getInstance().subscribeToTopic("gifcat")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs updateLanguage again after every configuration change, so the stored language is
        // reapplied over the new configuration.
        updateLanguage(getApplicationContext());
    }

    /**
     * Picks the language code to apply and passes it to Utils.newchangeLang. On the very first
     * call the device language is saved as the choice. After that the saved choice wins whatever
     * the device language is, so a later change to the saved key survives restarts.
     */
    public static void updateLanguage(Context ctx) {
        Log.e("Checking", "Inside Update Language");
        SharedPreferences sharedPreferences = ctx.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String lang = "";
        Log.e("Checking", "Inside Update Language" + Locale.getDefault().getLanguage().toString() + "      s = " + sharedPreferences.getString("languagetoload", "en"));
        // The seeding runs only until "languagetoloadoncedone" is true. Example: on a first run
        // with device language "de", "languagetoload" becomes "de" and the flag is set, so a later
        // call never overwrites the key again.
        if (!sharedPreferences.getBoolean("languagetoloadoncedone", false)) {
            editor.putString("languagetoload", Locale.getDefault().getLanguage().toString());
            editor.commit();
            editor.putBoolean("languagetoloadoncedone", true);
            editor.commit();
        }
        // Both branches read "languagetoload". Only the fallback used when the key is absent
        // differs: the device language for codes containing "tr", otherwise "en". Example: device
        // "tr" with a stored "en" still yields "en".
        if (Locale.getDefault().getLanguage().toString().contains("tr")) {
            lang = sharedPreferences.getString("languagetoload", Locale.getDefault().getLanguage().toString());
            Log.e("Checking", "if  " + Locale.getDefault().getLanguage().toString() + "      s = " + sharedPreferences.getString("languagetoload", "en"));
        } else {
            lang = sharedPreferences.getString("languagetoload", "en");
            Log.e("Checking", "else  " + Locale.getDefault().getLanguage().toString() + "      s = " + sharedPreferences.getString("languagetoload", "en"));
        }
        Utils.newchangeLang(ctx, lang);
    }

    private SharedPreferences sp;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files as soon as the base context is attached, so classes in
        // them can load before onCreate runs.
        MultiDex.install(base);
    }





}
