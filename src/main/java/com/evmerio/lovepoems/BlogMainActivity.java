/*
 * Lists blog articles in a RecyclerView and hosts the shared banner/native ad slot. onCreate sets
 * up a custom action bar title and reads three parallel lists from DataBaseHelperblog. It hands
 * those lists and the static image array to BlogMainAdapter, then starts the ad load. The
 * Ads_BannerAndNativeBanner instance it creates is paused, resumed and destroyed from the matching
 * lifecycle callbacks. Going back shows an interstitial before the activity finishes, and
 * attachBaseContext swaps in a context localised to the stored language.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class BlogMainActivity extends AppCompatActivity {

    /**
     * Both BlogMainAdapter and BlogSecondActivity index this by list position, so the article
     * count must not exceed these four entries.
     */
    public static int[] imgs = {R.drawable.ques, R.drawable.blog_for_smile, R.drawable.blog_love_you, R.drawable.blog_long_distance};

    Typeface face, face2;
    RecyclerView rcl;
    DataBaseHelperblog helper;
    ArrayList<String> headlines;
    ArrayList<String> paras;
    ArrayList<String> fullParas;
    BlogMainAdapter adapter;
    TextView text;
    static Activity activity;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences sharedPreferences;
    static AdLoader adLoader;
    public static AdView adView;
    float imagescaling;
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_main);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View v_actionBar = inflater.inflate(R.layout.actionitem, null);
        TextView titleText = v_actionBar.findViewById(R.id.textview1);
        titleText.setText(getString(R.string.app_name));
        getSupportActionBar().setCustomView(v_actionBar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        face = Typeface.createFromAsset(getAssets(),
                "fonts/roboto_light.ttf");
        face2 = Typeface.createFromAsset(getAssets(),
                "fonts/satisfyregular.ttf");
        // Picks the title size from the screen size class: 32 on extra-large, 26 on large, 20
        // otherwise; setTextSize with a bare number uses scaled pixels.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            titleText.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            titleText.setTextSize(26);
        } else {
            titleText.setTextSize(20);
        }
        titleText.setTypeface(face, Typeface.BOLD);

        activity = this;
        text = findViewById(R.id.text);

        rcl = findViewById(R.id.rclview);

        // This local shadows the field face, so the bold font applies only to the intro text while
        // the field keeps the light font used for the title.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/NotoSans-Bold.ttf");
        text.setTypeface(face);
        text.setText("Ultimate Love Guide: Relationship tips, tricks & advices");
        headlines = new ArrayList<>();
        paras = new ArrayList<>();

        helper = new DataBaseHelperblog(this);


        // The three lists are parallel. The adapter reads all of them at the same position and
        // takes its row count from headlines.
        fullParas = helper.getfullpara();
        paras = helper.getpara();
        headlines = helper.getmaincategory();

        rcl = findViewById(R.id.rclview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(linearLayoutManager);
        adapter = new BlogMainAdapter(this, headlines, paras, imgs, fullParas);
        rcl.setAdapter(adapter);

        // These two containers are handed to the ad helper, which switches their visibility
        // between banner and native.
        LinearLayout bannerLayout = findViewById(R.id.layoutadd);
        FrameLayout nativeLayout = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

        // Must run after ads_bannerAndNativeBanner is assigned, because onResume, onPause and
        // onDestroy dereference that field.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, bannerLayout, nativeLayout);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the language is read through the application context; a missing
        // key falls back to English.
        SharedPreferences preferences = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String currentlanguage = preferences.getString("languagetoload", "en");

        super.attachBaseContext(Utils.newchangeLang(newBase, currentlanguage));

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the configuration passed in and applies the application's current one instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button behaves like back, so it also goes through the interstitial in
            // onBackPressed.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial first; super.onBackPressed then closes this screen.
        Ads_Interstitial.INSTANCE.displayInterstitial(BlogMainActivity.this);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(BlogMainActivity.this);
    }

    @Override
    protected void onPause() {
        // Ads are paused before super.onPause, the reverse of onResume, which resumes them after
        // super.
        ads_bannerAndNativeBanner.adsOnPause();

        Ads_Interstitial.INSTANCE.adsOnPause(BlogMainActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner and native ad held by the helper.
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();

    }

    // Flurry Lifecycle Methods
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Ends the analytics session when the screen stops; onStart does not start one here.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
