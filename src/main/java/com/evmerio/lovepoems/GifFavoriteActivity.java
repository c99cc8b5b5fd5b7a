/*
 * Shows the user's favourite GIFs in a vertical list, merging two kinds of favourites read from
 * GifDataBaseHelper: newer ones whose URL is built from the GIF ID alone, and older ones whose URL
 * combines category, ID and an image name. onCreate fills several parallel lists, one entry per
 * row at the same index, and hands them to GifFavoriteViewAdapter with a flag list marking each
 * row as new (1) or old (0). Static fields link this screen with other code: show_gifF and
 * gifID_toshow ask onResume to mark a GIF as shown, and AddRateClicks counts towards the rate-us
 * dialog that onBackPressed may open. Banner, native and interstitial ads and a Flurry session
 * follow the activity lifecycle.
 */
package com.evmerio.lovepoems;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;

public class GifFavoriteActivity extends AppCompatActivity {

    /**
     * Value of the launching Intent's "activity" extra, passed unchanged to the adapter.
     */
    String act;
    private GifDataBaseHelper db;
    static AdRequest adRequest;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private ArrayList<String> url;
    private ArrayList<String> messages;
    private ArrayList<Integer> mid;
    private ArrayList<Integer> gifnew;
    private ArrayList<Integer> newGifIds;
    private ArrayList<Integer> favorite;

    private Typeface typeface;
    Typeface face2;
    /**
     * Static so AddRateClicks can use it without an instance. It and editor stay null until
     * onCreate has run, so AddRateClicks must not be called before then.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences.Editor editor;

    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    public static boolean rewardads_gifF = false;
    /**
     * Set by other code together with gifID_toshow. onResume acts on it once and then clears it.
     */
    public static boolean show_gifF = false;

    private String subcategory;

    /**
     * Preferences file holding one "gif_<id>" boolean per GIF, which onResume sets to true.
     */
    public static SharedPreferences.Editor editorgif;
    public static SharedPreferences sharedPreferencesgif;
    public static int gifID_toshow;
    /**
     * Empty-state label, made visible only when the favourite list has no entries.
     */
    static TextView Favorite_Empty;

    private static AdLoader adLoader;

    Dialog dialogR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_giffavorite);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/satisfyregular.ttf");

        getSupportActionBar().setDisplayShowCustomEnabled(true);// enables the activity to set a custom view for the action bar

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.action_bar_title, null);
        final TextView mTitleTextView = mCustomView.findViewById(R.id.action_bar_title);

        mTitleTextView.setText(getResources().getString(R.string.favoritegif));
        mTitleTextView.setTypeface(typeface, Typeface.BOLD);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with an extras Bundle. A missing "activity" key only yields null.
        act = extras.getString("activity");

        sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE);
        editorgif = sharedPreferencesgif.edit();

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Title size follows the screen size class: 32 for xlarge, 26 for large, and 20 for
        // everything else, including normal and small.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mTitleTextView.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mTitleTextView.setTextSize(26);
        } else {
            mTitleTextView.setTextSize(20);
        }

        Favorite_Empty = findViewById(R.id.empty_view);

        db = new GifDataBaseHelper(this);

        messages = new ArrayList<>();
        url = new ArrayList<>();
        mid = new ArrayList<>();
        gifnew = new ArrayList<>();
        newGifIds = new ArrayList<>();
        favorite = new ArrayList<>();

        // mid is the same list object as newGifIds, not a copy. The loop below must finish
        // reading newGifIds before mid.addAll() appends the older favourites, or it would also
        // walk over those appended IDs.
        newGifIds = db.GetFavoriteNewGifIDs();
        mid = newGifIds;

        // favorite starts with the flags of the new-style GIFs and later gets the old-style flags
        // appended, so its order matches mid.
        favorite = db.GetFavoriteNewFavorite();

        // Each new-style GIF gets a blank message, a URL made only from its ID and a gifnew flag
        // of 1. For example, ID 42 gives .../toonygifs/42.gif.
        for (int i = 0; i < newGifIds.size(); i++) {

            messages.add(" ");
            url.add("https://gif-storage.example/toonygifs/" + String.valueOf(newGifIds.get(i)) + ".gif");

            sharedPreferencesgif.getBoolean("gif_" + String.valueOf(newGifIds.get(i)), false);
            gifnew.add(1);

        }

        ArrayList<Integer> oldGifIds;
        ArrayList<String> imagurl;
        ArrayList<String> categoryid;
        oldGifIds = new ArrayList<>();
        imagurl = new ArrayList<>();
        categoryid = new ArrayList<>();

        // Old-style messages are appended after the blank placeholders. Message index i therefore
        // lines up with url and mid index i as long as the queries return rows in the same order.
        messages.addAll(db.GetAllFavoriteGifText());
        // oldGifIds, imagurl and categoryid come from separate queries. They are indexed together below
        // and must have the same length and order.
        oldGifIds = db.GetAllFavoriteGifID();
        mid.addAll(oldGifIds);
        favorite.addAll(db.GetAllFavoriteGifF());

        imagurl = db.GetAllFavoriteURL();
        categoryid = db.GetCategoryIdForFavoriteURL();

        // Each old-style URL is assembled from category, ID and image name, and its row gets
        // gifnew 0. For example, category "love", ID 7 and name "rose" give
        // .../love/uploads/7-rose.gif.
        for (int i = 0; i < oldGifIds.size(); i++) {

            url.add("https://www.greetings-site.example/" + categoryid.get(i) + "/uploads/" + oldGifIds.get(i) + "-" + imagurl.get(i) + ".gif");
            sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(i)), false);
            gifnew.add(0);

        }

        recyclerView = findViewById(R.id.gifview_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reads messages, url, mid, favorite and gifnew by the same position, so it is
        // built only after both loops have filled them.
        adapter = new GifFavoriteViewAdapter(this, messages, url, mid, favorite, act, gifnew);

        recyclerView.setAdapter(adapter);

        Favorite_Empty.setTypeface(face2, Typeface.BOLD);

        // Emptiness is judged by favorite, which is filled from both queries. The label therefore
        // shows only when neither kind of favourite exists.
        if (favorite.size() == 0)
            Favorite_Empty.setVisibility(View.VISIBLE);
        else
            Favorite_Empty.setVisibility(View.INVISIBLE);

        LinearLayout ads_linearlayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The ad helper is created last in onCreate. onResume, onPause and onDestroy all call it,
        // and they only run after onCreate has finished.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(GifFavoriteActivity.this, ads_linearlayout, fl_adplaceholder);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so it reads the language straight from the base context's "MyPref"
        // file, defaulting to "en". It then wraps the context with Utils.newchangeLang.
        SharedPreferences mpref = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lag = mpref.getString("languagetoload", "en");
        super.attachBaseContext(Utils.newchangeLang(newBase, lag));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the configuration passed in and applies the application context's current
        // configuration instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Click on the activity icon
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the Back key, so it also goes through the rate-dialog
            // check.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // "rateagain" reads 8 either when it was never stored or when AddRateClicks has raised it
        // to 8. In that case it is reset to 0 and the dialog is shown instead of leaving.
        // Otherwise an interstitial is offered and the screen closes. Example: starting from 0,
        // eight AddRateClicks calls reach 8, and the next Back opens the dialog.
        if (sharedPreferences.getInt("rateagain", 8) == 8) {
            editor.putInt("rateagain", 0);
            editor.commit();
            RATE_DIALOG();
        } else {
            Ads_Interstitial.INSTANCE.displayInterstitial(GifFavoriteActivity.this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // Ends the Flurry session that onStart opened.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Flurry is initialised on every start before the session opens, so the launch event below
        // is logged inside that session.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("GifFavorite Activity launched");

    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(GifFavoriteActivity.this);

        // Other code sets show_gifF and gifID_toshow. Here the "gif_<id>" flag is stored as true
        // and the list is redrawn so rows can pick up the change. The request is then cleared so a
        // later resume does not repeat it.
        if (show_gifF) {
            editorgif.putBoolean("gif_" + gifID_toshow, true);
            editorgif.commit();
            adapter.notifyDataSetChanged();
            show_gifF = false;
        }
    }

    @Override
    protected void onPause() {
        // Ads are paused before super.onPause, mirroring onResume, which resumes them after
        // super.onResume.
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(GifFavoriteActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, truncating the result. For example, 1080
        // px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself connected. With no
        // active network the info is null, so the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void AddRateClicks() {
        // Counts up only while the value is below 8, so it stops at 8 and stays there until
        // onBackPressed resets it to 0. An absent key reads as 8 and is left unchanged.
        if (sharedPreferences.getInt("rateagain", 8) < 8) {
            int remember = sharedPreferences.getInt("rateagain", 8) + 1;
            editor.putInt("rateagain", remember);
            editor.commit();
            Log.e("Clicks: ", "" + remember);
        }
    }

    private void RATE_DIALOG() {
        View dailog_rate_layout = View.inflate(this, R.layout.rateus_dialog, null);
        dialogR = new Dialog(this);
        dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(dailog_rate_layout);
        // The dialog is not cancelable, so Back or an outside tap cannot dismiss it. Each button
        // closes the dialog and finishes this activity.
        dialogR.setCancelable(false);

        TextView ratedailog_text = dialogR.findViewById(R.id.ratedailog_text);
        ratedailog_text.setTextColor(Color.BLACK);
        ratedailog_text.setText(getResources().getString(R.string.rate_us));
        ratedailog_text.setTypeface(typeface);
        final Button btn_yes = dialogR.findViewById(R.id.btn_yes);
        Button btn_later = dialogR.findViewById(R.id.btn_later);

        btn_yes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> articleParams = new HashMap<String, String>();
                        articleParams.put("Rate", "Yes I will Clicked");
                        FlurryAgent.logEvent("Rate", articleParams);

                        Ads_Interstitial.INSTANCE.displayInterstitial(GifFavoriteActivity.this);
                        // Opens the store page with ACTION_VIEW, then finishes this screen and
                        // cancels the dialog.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.lovepoems");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);

                        finish();

                        dialogR.cancel();

                        HashMap<String, String> articleParams1 = new HashMap<String, String>();
                        articleParams1.put("rate", "Yes_I_will");
                        FlurryAgent.logEvent("Rate", articleParams1);
                        MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_will", false, false);

                    }
                });

        btn_later.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> articleParams = new HashMap<String, String>();
                        articleParams.put("Rate", "Rate Later Clicked");
                        FlurryAgent.logEvent("Rate", articleParams);
                        // "Later" only logs the choice and closes the screen. The counter stays at
                        // 0 from onBackPressed, so the dialog comes back only after eight more
                        // AddRateClicks calls.
                        finish();
                        dialogR.cancel();
                        HashMap<String, String> articleParams1 = new HashMap<String, String>();
                        articleParams1.put("rate", "Rate_Later");
                        FlurryAgent.logEvent("Rate", articleParams1);
                        MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, false);

                    }
                });

        ratedailog_text.setTypeface(typeface);
        btn_yes.setTypeface(typeface);
        btn_later.setTypeface(typeface);

        // Dialog text and buttons use the same size classes as the title: 32/30 for xlarge, 28/26
        // for large, and 20/18 otherwise.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ratedailog_text.setTextSize(32);
            btn_yes.setTextSize(30);
            btn_later.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ratedailog_text.setTextSize(28);
            btn_yes.setTextSize(26);
            btn_later.setTextSize(26);
        } else {
            ratedailog_text.setTextSize(20);
            btn_yes.setTextSize(18);
            btn_later.setTextSize(18);
        }

        // Shows the dialog only while this activity is not already finishing.
        if (!isFinishing())
            dialogR.show();

    }

    static void Req_Admob(int s_id) {

        adRequest = new AdRequest.Builder()
                .build();

        // Only s_id 2 sends a request, and only once a native ad loader has been set; nothing on
        // this screen builds one. Any other value only builds the AdRequest into the static field.
        switch (s_id) {

            case 2:

                if (adLoader != null)
                    adLoader.loadAd(adRequest);

                break;

        }

    }

}
