package com.evmerio.lovepoems;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: gathers ad consent (which starts the ads SDK when allowed), then opens the home grid
 * and finishes. The consent manager stays in a static for SettingsActivity's consent row.
 */
public class SplashActivity extends AppCompatActivity {
    public static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    @Override
    protected void attachBaseContext(Context base) {
        // The saved language (default "en") is applied before any view is inflated.
        super.attachBaseContext(Utils.newchangeLang(base,
                base.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).
                        getString("languagetoload", "en")));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The passed configuration is ignored in favour of the application's, which newchangeLang
        // has just set to the chosen language.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new manager replaces the static on every onCreate.
        googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager(getApplicationContext());
        // The home grid opens once gathering has ended, with or without consent.
        googleMobileAdsConsentManager.getConsentStatus().observe(this, status -> {
            // One-shot: the observer detaches on the first status, so CategoryActivity is started
            // only once.
            googleMobileAdsConsentManager.getConsentStatus().removeObservers(this);
            startActivity(new Intent(SplashActivity.this, CategoryActivity.class));
            finish();
        });
        UmpUtilKt.gatherConsent(this, googleMobileAdsConsentManager, getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE));
    }
}
