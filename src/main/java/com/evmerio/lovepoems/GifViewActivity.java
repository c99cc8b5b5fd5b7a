/*
 * Shows a scrolling list of GIFs for one subcategory, read from a local database, with native ads
 * and cross-promotion entries mixed into the same list, and runs the rating, interstitial and
 * rewarded-unlock flows around it. onCreate fills five index-aligned lists (text, URL, id,
 * favorite flag, lock flag), and mRecyclerViewItems holds one entry per row. Every later insertion
 * of an ad or promo row adds a padding entry to all five lists at the same index, so the adapter
 * can keep reading them by position. Native ads arrive asynchronously and are spliced in by
 * insertAdsInMenu, while the more-apps feed is polled on a Handler and spliced in by
 * DisplayPopupAds. Counters in "MYPREFERENCE" decide on back press between the review flow, an
 * interstitial and the rate dialog, and per-GIF unlock booleans live in "MYPREFERENCE_GIF".
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifViewActivity extends AppCompatActivity{

    /**
     * Static fields here are overwritten by each onCreate, so they refer to the most recently
     * created instance of this screen.
     */
    private static Context context;
    /**
     * Shared with the static AddRateClicks, which reads and raises the "rateagain" count through
     * this preferences object and its editor.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

  /**
   * Holds one boolean per GIF under the key "gif_" followed by its id, where true means unlocked;
   * onCreate seeds the keys and onResume sets one after a rewarded unlock.
   */
  protected static SharedPreferences sharedPreferencesgif;
  protected static SharedPreferences.Editor editorgif;

  /**
   * Used both as the batch size for native ad requests and as the number of still-locked GIFs
   * above which a rewarded ad is preloaded.
   */
  public static final int NUMBER_OF_ADS = 5;
    private static Activity activity;
    /**
     * Lock flag per row, index-aligned with messages, url, mid and favorite; 0 means the row is
     * free, and ad or promo rows are padded with 0.
     */
    ArrayList <Integer> lock_msg=new ArrayList<Integer>();
    static Dialog dialogR;

    private GifDataBaseHelper db;

    private ArrayList<String> url;
    private ArrayList<String> messages;
    private ArrayList<Integer> mid;
    private ArrayList<Integer> favorite;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * One entry per visible row: a String placeholder for a GIF, a NativeAd for an ad row or a
     * HashMap for a more-apps row. Its size must match the five parallel lists, because the
     * logging loops index all of them with the same row index.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<NativeAd> mNativeAds = new ArrayList<>();

    private Typeface typeface;
    private static int sw;

    /**
     * Row positions at which more-apps entries are inserted, at most three, computed in
     * insertAdsInMenuItems.
     */
    private int[] MORE_APPS;
      /**
       * Row positions at which native ads are inserted: the first is always 2, the rest are
       * multiples of 12.
       */
      private int[] AD_NATIVE;

    private static final String Native_ad_id =MyApplication.ID_NATIVE;

    protected static AdLoader adLoader;
    static AdRequest adRequest; 
    public static boolean rewardads_gif = false;
    /**
     * Becomes true after the first insertion, so later ad loads replace the existing ad rows
     * instead of inserting new ones; cntNativeAds is the value insertAdsInMenu actually tests.
     */
    private boolean nativeAdsDisplaying = false;
    private int cntNativeAds = 0;

    //MoreApps
    private static boolean showPopupAds=false;
    private String URL2 = "https://moreapps.example/android/popupbanner_xml/lovepoems.xml";
    private Handler mHandlerMoreapps = new Handler();
    /**
     * True while a more-apps poll cycle is running, so start and stop each act only once per
     * cycle.
     */
    private boolean startboolMoreapps = false;
    private ArrayList<String> ldesc= new ArrayList<>();
    private ArrayList<String> sdesc= new ArrayList<>();
    private ArrayList<String> app_name= new ArrayList<>();
    private ArrayList<String> icon_name= new ArrayList<>();
    private ArrayList<String> btn_text= new ArrayList<>();
    private ArrayList<String> bigbanner1_name= new ArrayList<>();
    private ArrayList<String> app_link= new ArrayList<>();
    public ArrayList<String> campaign_name = new ArrayList<>();
    private ArrayList<String> install_btncolor= new ArrayList<>();
    private ArrayList<String> install_textcolor= new ArrayList<>();
    MoreappsData parser1;
    /**
     * Static flag that is true once the shuffled app order in r has been built; every exit path
     * resets it to false.
     */
    public static Boolean s_popupads=false;
    private String source = "Love_Poems";
    private String mediumpopupbanner="Moreapps_PopupBanner";
    /**
     * Counts GIFs in the new-database path that were not yet unlocked in the preferences; stays 0
     * in the other path.
     */
    private int reward_loadcnt;
    protected static String subcategory,title,act;
    public static boolean show_gif;
    /**
     * Id of the GIF whose rewarded ad was last shown; onResume writes its unlock key when show_gif
     * is true.
     */
    private static int gifID_toshow;
    int gifnew;

    ReviewInfo reviewInfo;
    ReviewManager manager;
      Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifview);

          showPopupAds=false;
           context = this;
           activity = this;

          DisplayMetrics metrics = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(metrics);
          sw = metrics.widthPixels;
          typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");

          getSupportActionBar().setDisplayShowCustomEnabled(true);
          LayoutInflater inflator = LayoutInflater.from(this);
          View v = inflator.inflate(R.layout.action_bar_title, null);

          TextView textview = v.findViewById(R.id.action_bar_title);
          textview.setText(R.string.LoveGif);
          textview.setTypeface(typeface, Typeface.BOLD);

          getSupportActionBar().setCustomView(v);
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          getSupportActionBar().setHomeButtonEnabled(true);
          getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

          MORE_APPS=new int[0];
          sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", MODE_PRIVATE);
          editorgif = sharedPreferencesgif.edit();
          sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
          editor = sharedPreferences.edit();

         Bundle bundle = getIntent().getExtras();
          subcategory = bundle.getString("subcategory");//Storing the name of the category
          title = bundle.getString("title");
          act = bundle.getString("activity");
          gifnew = bundle.getInt("gifnew");

            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                textview.setTextSize(32);
            } else
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                textview.setTextSize(26);
            } else {
                textview.setTextSize(20);
            }

          textview.setText(title);
           // Counts how many times this screen has been opened. The review info is fetched on the
           // first open and whenever the count is above 6. Example: opens 1 and 7 fetch it; the
           // back press on open 7 resets the count to 1 in RateAndReview, so the next open brings
           // it to 2.
           editor.putInt("inappreview",sharedPreferences.getInt("inappreview",0)+1);
           editor.apply();

          if (sharedPreferences.getInt("inappreview",0)>6 || sharedPreferences.getInt("inappreview",0)==1){
              RateAndReview1(getApplicationContext());
          }
          messages = new ArrayList<>();
          url = new ArrayList<>();
          mid = new ArrayList<>();
          favorite = new ArrayList<>();

             db = new GifDataBaseHelper(this);

            //If gifnew=1=its a new db getting loaded and getting all data from there
            if(gifnew==1){
                int catid = db.GetNewGifCategoryId(subcategory);
                mid = db.GetNewGifIDs(catid);// Getting the GIF IDs
                favorite = db.GetNewFavorite(catid);// Getting the favorite flags
                lock_msg = db.GetNewLock(catid);
                // messages gets an empty string per GIF so every parallel list stays as long as
                // mid, and each URL is built from the GIF id alone.
                for (int i = 0; i < mid.size(); i++) {
                    messages.add("");
                    url.add("https://gifs.example/toonygifs/"+  String.valueOf(mid.get(i)) +".gif");

                    // The key is read before the writes below, so on the very first load every GIF
                    // counts, including free ones whose key has not been stored yet.
                    if(!sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(i)), false))
                    {
                        reward_loadcnt=reward_loadcnt+1;
                    }

                    // Free GIFs (flag 0) are always marked unlocked. For locked ones an existing
                    // true is kept, so an earlier rewarded unlock survives reloads.
                    if(lock_msg.get(i)==0)
                    {
                        editorgif.putBoolean("gif_" + String.valueOf(mid.get(i)), true);//Storing the lock msgs id & unlock boolean in preference file
                        editorgif.commit();
                    }
                    else
                    {
                        if(!sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(i)), false)) {
                            editorgif.putBoolean("gif_" + String.valueOf(mid.get(i)), false);//Storing the msgs id & unlock boolean in preference file
                            editorgif.commit();
                        }
                    }
                }
            }
          else {
                // In this path the texts come from the database, and each URL combines the
                // category folder id, the GIF id and a suffix shared by the whole category.
                int catid = db.GetSubCategoryId(subcategory);
                messages = db.GetAllGifText(catid);// Getting the GIF msgs;
                mid = db.GetAllGifID(catid);// Getting the GIF IDs
                favorite = db.GetAllFavoriteGif(catid);// Getting the favorite flags
                lock_msg = db.getlock(subcategory);

                String url_data = db.GetURL(catid);
                String cat_id = db.GetCategoryIdForURL(catid);
                Log.e("Checking", "oncreate-" + lock_msg);
                // Kept at 0 so the rewarded-ad preload below never runs for this path.
                reward_loadcnt=0;
                for (int i = 0; i < mid.size(); i++) {
                        url.add("https://www.greetings.example/" + cat_id + "/uploads/" + String.valueOf(mid.get(i)) + "-" + url_data + ".gif");
                }
            }

        recyclerView = findViewById(R.id.gifview_recyclerview);

          layoutManager = new LinearLayoutManager(GifViewActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Must run after all the lists are filled, since it sizes the ad slots from messages and
        // then builds the adapter.
        insertAdsInMenuItems();
        // Preloads a rewarded ad only when more than NUMBER_OF_ADS (5) GIFs are still locked; with
        // exactly 5 nothing is loaded.
        if (reward_loadcnt>NUMBER_OF_ADS)
            Req_Admob(1,this);

          LinearLayout all_ads_View = findViewById(R.id.adsLayout);
          FrameLayout widget_banner = findViewById(R.id.fl_adplaceholder);
          ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
          ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,all_ads_View,widget_banner);

    }

      @Override
      protected void attachBaseContext(Context base) {
          // Wraps the base context with the language saved under "languagetoload" in "MyPref",
          // defaulting to "en", before the activity's resources are created.
          Context context = base.getApplicationContext();
          SharedPreferences f = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
          String languageToLoad = f.getString("languagetoload", "en"); // your language

          super.attachBaseContext(Utils.newchangeLang(base,languageToLoad));
      }
      @Override
      public void applyOverrideConfiguration(Configuration overrideConfiguration) {
          // Ignores the passed configuration and applies the application's current one instead, so
          // the activity uses the same configuration as the application.
          super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
      }

    /**
     * Rebuilds mRecyclerViewItems with one placeholder per GIF, computes the AD_NATIVE and
     * MORE_APPS positions, starts the native ad request and then builds the adapter through
     * loadQuotes. With three or fewer GIFs no ad or promo slots are planned.
     */
    private void insertAdsInMenuItems() {

        if (activity.isFinishing()) {
            return;
        }
        if (mRecyclerViewItems.size() > 0)
                mRecyclerViewItems.clear();


        if (messages.size() <= 3) {

            AD_NATIVE=new int[0];
            MORE_APPS=new int[0];

              for (int i = 0; i < messages.size(); i++)
                  mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);

        } else {
            // value counts the multiples of 12 above zero that are below the list size, which
            // equals the number of native slots after the first. Example: 30 GIFs give i=12 and
            // i=24, so value is 2.
            int value=0;

            for (int i = 0; i < messages.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);

                if (i != 0 && i % 12 == 0) {
                    value = value + 1;
                }

            }
            Log.e("JJJjjjJJJ", "*****VALUE--->" + value);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + messages.size());

            // For 30 GIFs value is 2 and the size is at least 14, so two more-apps slots are made.
            // With 10 to 12 GIFs value is 0, no branch matches and MORE_APPS keeps the array it
            // already had.
            if (messages.size() >= 10) {

                if (value > 2 && messages.size() >= 24) {
                    MORE_APPS = new int[3];
                } else if (value > 1 && messages.size() >= 14) {
                    MORE_APPS = new int[2];
                } else if (value == 1) {
                    MORE_APPS = new int[value];
                }
            } else {
                MORE_APPS = new int[0];
            }

            // One native slot at index 2 plus one per multiple of 12. For 30 GIFs AD_NATIVE
            // becomes [2, 12, 24] and MORE_APPS becomes [5, 17].
            AD_NATIVE=new int[value+1];

            int ad_cnt=0;

            for (int i = 0; i < messages.size(); i++){

                if (ad_cnt==0){
                    AD_NATIVE[ad_cnt]=2;

                    // The length checks cover cases where MORE_APPS has fewer slots than
                    // AD_NATIVE; for example, 13 GIFs give two native slots but only one more-apps
                    // slot.
                    if (ad_cnt < MORE_APPS.length)
                        MORE_APPS[ad_cnt] = 5;
                    Log.e("if  ad index", "**** value   "+i+"    " + AD_NATIVE[ad_cnt]+"    "+ad_cnt);
                    ad_cnt=ad_cnt+1;
                }
                else if (i%12==0){
                    // Only the second and third native slots get a paired more-apps slot, placed 5
                    // rows after them.
                    if (ad_cnt==1 || ad_cnt==2){
                        if (ad_cnt < MORE_APPS.length)
                            MORE_APPS[ad_cnt] = i + 5;
                    }
                    AD_NATIVE[ad_cnt]=i;
                    Log.e("else ad index", "**** value   "+i+"    " + AD_NATIVE[ad_cnt]+"    "+ad_cnt);
                    ad_cnt=ad_cnt+1;
                }
            }
        }

        // The ad request completes asynchronously, so loadQuotes below builds the adapter with GIF
        // rows only, and the ads appear later through insertAdsInMenu.
        loadNativeAds();
        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());
        Log.e("MORE_APPS length", "" + MORE_APPS.length);

        for (int i = 0;i < MORE_APPS.length; i++) {
            Log.e("MORE_APPS Position", "" + MORE_APPS[i]);
        }

        Log.e("? length", "" + AD_NATIVE.length);

        for (int i = 0;i < AD_NATIVE.length; i++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[i]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");

        // Reads messages, mid, favorite and url at every row index, which works only while they
        // are as long as mRecyclerViewItems.
        for (int index = 0; index < mRecyclerViewItems.size(); index++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + messages.get(index));
            Log.e("Message id", "" + String.valueOf(mid.get(index)));
            Log.e("favorite Name", "" + String.valueOf(favorite.get(index)));
            Log.e("Image Name", "" + url.get(index));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(index));
        }

        loadQuotes();
    }

    /**
     * Splices the loaded native ads into the planned AD_NATIVE rows, cycling through mNativeAds
     * when fewer ads than slots arrived. Example: two ads and slots [2, 12, 24] use ad 0, then ad
     * 1, then ad 0 again.
     */
    private void insertAdsInMenu() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        int count = 0;
            for (int i = 0; i < AD_NATIVE.length; i++) {
                NativeAd currentAd = mNativeAds.get(count);
                // On the first call each ad is inserted, and a padding entry goes into every
                // parallel list at the same index. Positions are applied in ascending order to the
                // list as it grows, so each later position already counts the ads placed before
                // it. Later calls overwrite whatever row now sits at each position, which keeps
                // all sizes unchanged.
                if (cntNativeAds == 0) {
                    mRecyclerViewItems.add(AD_NATIVE[i], currentAd);
                    messages.add(AD_NATIVE[i], "");
                    mid.add(AD_NATIVE[i], 0);
                    url.add(AD_NATIVE[i], "");
                    lock_msg.add(AD_NATIVE[i], 0);
                    favorite.add(AD_NATIVE[i], 0);
                } else {
                    mRecyclerViewItems.set(AD_NATIVE[i], currentAd);
                }
                count = count + 1;

                if (count >= mNativeAds.size()) {
                    count = 0;
                }

            }

        // if we had already displayed ads once, we are now only replacing previous ones

        if (!nativeAdsDisplaying) {
            // Raised only once, on the first successful insertion, so every later call takes the
            // replace branch.
            cntNativeAds++;
        }
        nativeAdsDisplaying = true;
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    /**
     * Requests up to NUMBER_OF_ADS (5) native ads in one batch and collects each ad as it loads.
     * Once the loader reports it is no longer loading, from either the success or the failure
     * callback, the collected ads are inserted; if none loaded, insertAdsInMenu returns without
     * changes.
     */
    public void loadNativeAds() {
        adLoader = new AdLoader.Builder(this, Native_ad_id)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        if (!adLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                            insertAdsInMenu();
                        }
                    }
                }).withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                                if (adLoader.isLoading()) {
                                    // The AdLoader is still loading ads.
                                } else {
                                    insertAdsInMenu();
                                }
                            }
                        }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Builds a GifViewAdapter from the row list and the five parallel lists, together with act,
     * the screen width and the gifnew flag, and attaches it to the RecyclerView.
     */
    public void loadQuotes() {
          if (activity.isFinishing()) {
              return;
          }

        // Refills placeholders only when the row list is empty, so this must be called after the
        // lists have been loaded.
        if(mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < messages.size(); i++)
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
        }
        Log.e("Display", " *************************only load quotes*************************");
        for (int index = 0; index < mRecyclerViewItems.size(); index++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + messages.get(index));
            Log.e("Message id", "" + String.valueOf(mid.get(index)));
            Log.e("favorite Name", "" + url.get(index));
            Log.e("Image Name", "" + String.valueOf(favorite.get(index)));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(index));
        }
        Log.e("Message count", "" + messages.size());
        Log.e("Id count", "" + mid.size());
        Log.e("Favorite count", "" + url.size());
        Log.e("Author count", "" + favorite.size());
        Log.e("mRecyclerView count", "" + mRecyclerViewItems.size());

        adapter = new GifViewAdapter(this, messages, url, mid, favorite, lock_msg, act, mRecyclerViewItems, sw, gifnew);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorite, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home behaves like the back button, including its rating and interstitial logic. The
        // favorites item stops the more-apps polling and opens GifFavoriteActivity with the
        // caller's "activity" extra. Both cases then fall through to the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.favmenu:
                s_popupads=false;
                if(parser1!=null)
                    parser1.CloseParserMA();
                stopRunnableMoreapps();
                showPopupAds=false;
                Bundle bundle = new Bundle();
                Intent i = new Intent(this,GifFavoriteActivity.class);
                  bundle.putString("activity",act);
                i.putExtras(bundle);
                startActivity(i);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

      /**
       * Asks the Play review library for a ReviewInfo ahead of time. The result is kept in
       * reviewInfo only on success, so RateAndReview falls back to the rate dialog while it is
       * null.
       */
      void RateAndReview1(final Context context) {

              manager = ReviewManagerFactory.create(context);
              Task<ReviewInfo> request = manager.requestReviewFlow();
              request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                  @Override
                  public void onComplete(@NonNull Task<ReviewInfo> task) {
                      if (task.isSuccessful()) {
                          // We can get the ReviewInfo object
                          reviewInfo  = task.getResult();
                          Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                      } else {
                          // There was some problem, continue regardless of the result.
                          Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                      }
                  }
              });
      }

      /**
       * Launches the in-app review flow when a ReviewInfo was fetched, and otherwise, or on any
       * exception, shows the custom rate dialog. The activity is finished from the flow's
       * completion listener or from the dialog's buttons, not here.
       */
      public void RateAndReview() {

        // Resets the open counter to 1 once it is above 6, so the review is not requested again
        // until the count passes 6 again.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }
        try {

            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        s_popupads = false;
                        if (parser1 != null)
                            parser1.CloseParserMA();
                        stopRunnableMoreapps();
                        showPopupAds = false;
                        finish();
                    }
                });

            } else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }

    }

    @Override
    public void onBackPressed() {
        // Three outcomes. The review path runs when the open counter is 1 or above 6. Otherwise
        // the screen exits with an interstitial while "rateagain" is at most 12 and the rate
        // dialog has been shown before. In all other cases the count is reset to 0 and the rate
        // dialog is shown. Example: on a fresh install "applaunched" is 0, so the first back press
        // outside the review path shows the dialog, which then sets it to 1.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else if (sharedPreferences.getInt("rateagain", 0) <= 12 && sharedPreferences.getInt("applaunched", 0) != 0)
        {
            s_popupads = false;
            if (parser1 != null)
                parser1.CloseParserMA();
            stopRunnableMoreapps();
            showPopupAds = false;
            Ads_Interstitial.INSTANCE.displayInterstitial(GifViewActivity.this);
            // The superclass back handling is reached only in this branch; the other two leave
            // finishing to the review callback or the dialog buttons.
            super.onBackPressed();
        } else {
            editor.putInt("rateagain", 0);
            editor.commit();
            RATE_DIALOG();
        }
    }
      @Override
      protected void onStop() {
          // Stops the more-apps polling and clears the popup flags every time the screen leaves
          // view, and closes the Flurry session opened in onStart.
          s_popupads=false;
          if(parser1!=null)
              parser1.CloseParserMA();
          stopRunnableMoreapps();
          showPopupAds=false;
          FlurryAgent.onEndSession(GifViewActivity.this);
          super.onStop();
      }
      @Override
      protected void onStart() {
          super.onStart();
          // Builds the Flurry agent and starts a session on every start, pairing with onEndSession
          // in onStop.
          new FlurryAgent.Builder().build(GifViewActivity.this, MyApplication.Flurry_APIKEY);
          FlurryAgent.onStartSession(GifViewActivity.this);
          FlurryAgent.logEvent("GifView Activity launched");
      }
      @Override
      protected void onResume() {

          super.onResume();
          ads_bannerAndNativeBanner.adsOnResume();
          Ads_Interstitial.INSTANCE.adsOnResume(this);

          // Shows promo rows if the feed finished parsing earlier.
          if (showPopupAds )
              DisplayPopupAds();

          // Starts the feed download again while no app links have been parsed yet.
          if (app_link.size() <= 0)
              startRunnableMoreapps();

        // show_gif is a static flag. When it is true, the GIF recorded in gifID_toshow is marked
        // unlocked and the flag is cleared so the unlock is applied once. Both branches refresh
        // the adapter so lock states are redrawn on return, which relies on the adapter set by
        // loadQuotes during onCreate.
        if(show_gif==true)
        {
            editorgif.putBoolean("gif_" + gifID_toshow, true);//Storing the msgs id & unlock boolean in preference file
            editorgif.commit();
            adapter.notifyDataSetChanged();
            show_gif=false;
        }
          else
        {
            adapter.notifyDataSetChanged();
        }

    }

      @Override
      protected void onPause() {
          ads_bannerAndNativeBanner.adsOnPause();
          Ads_Interstitial.INSTANCE.adsOnPause(this);
          super.onPause();

    }

    @Override
    protected void onDestroy() {
          // Releases the banner ads and stops any pending more-apps poll, so the handler holds no
          // callback after the activity is gone.
          ads_bannerAndNativeBanner.adsOnDestroy();
        s_popupads=false;
        if (parser1 != null)
            parser1.CloseParserMA();
        stopRunnableMoreapps();

        showPopupAds=false;
        super.onDestroy();
    }

    /**
     * Builds and shows a rate prompt that cannot be dismissed by back or an outside tap. Both
     * buttons finish the activity and set "rateagain" to 1, so later back presses exit normally
     * until AddRateClicks raises the count past 12.
     */
    private void RATE_DIALOG() {
        // Records that the dialog has been shown at least once, which onBackPressed requires
        // before it allows a plain exit.
        if(sharedPreferences.getInt("applaunched", 0) == 0)
        {
            int cnt= sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", cnt+1);
            editor.commit();
        }
        View v = View.inflate(this, R.layout.rateus_dialog, null );
        dialogR = new Dialog(this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(v);
        dialogR.setCancelable(false);

        TextView rate_text = dialogR.findViewById(R.id.ratedailog_text);
        rate_text.setTextColor(Color.BLACK);
        rate_text.setText(getResources().getString(R.string.rate_us));
        rate_text.setTypeface(typeface);
        Button btnyes = dialogR.findViewById(R.id.btn_yes);
        Button btnlater = dialogR.findViewById(R.id.btn_later);
        // The yes button opens the app's Play Store page through a view intent before finishing,
        // and logs the choice to Flurry and to the app's analytics tracker.
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("Rate", "Yes I will Clicked");//declaring event
                FlurryAgent.logEvent("Rate", articleParams);

                s_popupads = false;
                if (parser1 != null)
                    parser1.CloseParserMA();
                stopRunnableMoreapps();
                showPopupAds = false;
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.lovepoems");
                Intent go = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(go);
                finish();
                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();

                Map<String, String> params = new HashMap<String, String>();
                params.put("rate", "Yes_I_will");
                FlurryAgent.logEvent("Rate", params);
                MyApplication.eventAnalytics.trackEvent("Rate_Us", "rate", "Yes_I_will", false, false);
            }
        });
        // The later button shows an interstitial first, then finishes and logs the choice the same
        // way.
        btnlater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("Rate", "Rate Later Clicked");//declaring event
                FlurryAgent.logEvent("Rate", articleParams);

                Ads_Interstitial.INSTANCE.displayInterstitial(activity);

                s_popupads = false;
                if (parser1 != null)
                    parser1.CloseParserMA();
                stopRunnableMoreapps();
                showPopupAds = false;
                finish();
                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();

                Map<String, String> params = new HashMap<String, String>();
                params.put("rate", "Rate_Later");
                FlurryAgent.logEvent("Rate", params);
                MyApplication.eventAnalytics.trackEvent("Rate_Us", "rate", "Rate_Later", false, false);
            }
        });

        rate_text.setTypeface(typeface);
        btnyes.setTypeface(typeface);
        btnlater.setTypeface(typeface);

        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            rate_text.setTextSize(30);
            btnyes.setTextSize(30);
            btnlater.setTextSize(30);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            rate_text.setTextSize(26);
            btnyes.setTextSize(26);
            btnlater.setTextSize(26);
        } else
            {
            rate_text.setTextSize(18);
            btnyes.setTextSize(18);
            btnlater.setTextSize(18);
        }
        if (!isFinishing())
            dialogR.show();

    }
    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Static so it can be called without an instance. It raises "rateagain" by one and stops at
     * 13; at 13, the next back press outside the review path shows the rate dialog and resets the
     * count to 0.
     */
    public static void AddRateClicks() {

        if(sharedPreferences.getInt("rateagain", 0)<13)
        {
            int counter = sharedPreferences.getInt("rateagain", 0);
            int counts = counter +1;
            editor.putInt("rateagain", counts);
            editor.commit();
            Log.e("Clicks: ",""+counts);
        }
    }
//MoreApps block start

    private void MoreAppsMethod() {


        // Copies every parsed field list from the feed parser. DisplayPopupAds reads all of them
        // with the same app index, so their sizes need to match.
        app_name = parser1.getAppName();
        ldesc = parser1.getLongDescription();
        sdesc = parser1.getShortDescription();
        icon_name = parser1.getIcon();
        btn_text = parser1.getButtonText();
        bigbanner1_name = parser1.getBigBanner1();
        app_link = parser1.getAppLink();
        campaign_name= parser1.getCampaignName();
        install_btncolor = parser1.getInstallButtonColor();
        install_textcolor = parser1.getInstallTextColor();
        Log.e("AAAAAA", "2222222222  " + bigbanner1_name+"\n"+ campaign_name);

        DisplayPopupAds();

    }

    // Polls every 200 ms until the more-apps data has been parsed
    private Runnable changeAdBoolMoreapps = new Runnable() {
        // Reschedules itself while the parser reports unfinished data. Once the data is done it
        // cancels pending callbacks, fills the lists and inserts the promo rows. It runs on the
        // thread that created mHandlerMoreapps and requires parser1 to be set first.
        public void run() {

            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(this, 200);
                showPopupAds=false;
            }
            else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds=true;
            }
        }
    };
    /**
     * Cancels pending polls only if a cycle was started; clearing startboolMoreapps lets
     * startRunnableMoreapps begin a fresh download later.
     */
    private void stopRunnableMoreapps(){
        if(startboolMoreapps == true){
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Starts at most one poll cycle at a time. The calling thread's StrictMode policy is set to
     * permit everything before the parser requests the XML feed, and the first poll runs
     * immediately rather than after 200 ms.
     */
    private void startRunnableMoreapps() {
        if(startboolMoreapps == false){
            StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this, URL2, "popupbanner", 1, 0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * r holds the shuffled app indices. isDialogOpened and showcnt gate DisplayPopupAds: once
     * promo rows are inserted, isDialogOpened makes later calls return early.
     */
    public int cnt = 0;
    public ArrayList<Integer> r = new ArrayList<Integer>();
    int ran=0;
    boolean isDialogOpened = false;
    int showcnt=0;





    /**
     * Checks that every app's banner image decodes from the app's files directory before inserting
     * any promo rows. When some files are missing it asks the parser to download them again, and
     * it inserts at most MORE_APPS.length rows in shuffled app order.
     */
    public void DisplayPopupAds() {

        int file_not_loaded_cnt = 0;
        int imgload = 0;

        for (int i = 0; i < app_name.size(); i++) {
            try {

                File mypath;
                try {
                     mypath = new File(this.getApplicationContext().getFilesDir().getAbsolutePath(),
                            bigbanner1_name.get(i));
                }
                catch (IndexOutOfBoundsException e){e.printStackTrace();return;}
                FileInputStream fis = new FileInputStream(mypath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                if (bitmap != null) {
                    imgload = imgload + 1;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file_not_loaded_cnt = file_not_loaded_cnt + 1;
            } catch (IOException e) {
                e.printStackTrace();
            }catch (OutOfMemoryError e){e.printStackTrace();return;}
        }


        if (file_not_loaded_cnt > app_name.size()){
        }else if(file_not_loaded_cnt > 0){
          if (parser1!=null) {
              Log.e("AAAAAparser", "parser is null");
              parser1.DownloadImageAgain("popupbanner");
              Log.e("AAAAA", "download image again");
          }
        }

        // Rows are shown only when every banner decoded; a null bitmap or an IOException also
        // keeps imgload below the count.
        if (imgload == app_name.size()) {

            if (isDialogOpened)
                return;
            if (showcnt == 0) {

                isDialogOpened = true;

                showcnt = 1;

                // On the first display, the indices from 0 to btn_text.size()-1 are shuffled into
                // r and s_popupads records this. The next check refills r if it is still empty.
                if (!s_popupads) {
                    for (int j = 0; j < btn_text.size(); j++)
                        r.add(j);
                    Collections.shuffle(r);

                    s_popupads = true;
                }

                if (r.size() == 0) {
                    for (int j = 0; j < btn_text.size(); j++)
                        r.add(j);
                    Collections.shuffle(r);
                    s_popupads = true;
                }

                // Promo rows are recognised by their HashMap type; if any is already in the list,
                // nothing is inserted again.
                boolean already_shown = false;
                for (int j = 0; j < mRecyclerViewItems.size(); j++) {
                    if (mRecyclerViewItems.get(j) instanceof HashMap) {
                        already_shown = true;
                    }
                }

                if (!already_shown) {

                    // Each slot takes the app at r.get(i). When r has fewer entries than
                    // MORE_APPS.length (up to 3), the later slots stay empty.
                    for (int i = 0; i < MORE_APPS.length && i < r.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("AppName", app_name.get(r.get(i)));
                        map.put("AppIconNames", icon_name.get(r.get(i)));
                        map.put("AppBigBanName", bigbanner1_name.get(r.get(i)));
                        map.put("AppShortDesc", sdesc.get(r.get(i)));
                        map.put("AppBtnColor", install_btncolor.get(r.get(i)));
                        map.put("AppBtnTextColor", install_textcolor.get(r.get(i)));
                        // The referrer is written back into app_link at that index, so the stored
                        // link itself changes. Example with campaign "X": the link gains
                        // "&referrer=utm_source%3DLove_Poems%26utm_medium%3DMoreapps_PopupBanner%26utm_content%3DX_Icon%26utm_campaign%3DX_Icon",
                        // where %3D and %26 are the encoded = and &.
                        String temp = app_link.get(r.get(i));
                        app_link.set(r.get(i),
                                temp + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name.get(r.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name.get(r.get(i)) + "_Icon");
                        map.put("AppLink", app_link.get(r.get(i)));
                        map.put("AppCampName", campaign_name.get(r.get(i)));

                        // MORE_APPS positions are applied to the list as it stands, so native ads
                        // already spliced in shift which GIF row a promo lands next to. Each
                        // insertion pads all five parallel lists at the same index.
                        mRecyclerViewItems.add(MORE_APPS[i],map);
                        messages.add(MORE_APPS[i], "");
                        mid.add(MORE_APPS[i], 0);
                        url.add(MORE_APPS[i],  "");
                        lock_msg.add(MORE_APPS[i],  0);
                        favorite.add(MORE_APPS[i],  0);

                    }

                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } else {
                if (showcnt < 2)
                    showcnt = showcnt + 1;
                else
                    showcnt = 0;
            }

        } else {
            Log.e("AAAAA", "Data incomplete");
        }


    }

    /**
     * Code 1 loads a rewarded ad and code 2 asks the native loader for one more ad; any other code
     * only builds a new request. Code 2 needs adLoader to have been created by loadNativeAds
     * first.
     */
    static void Req_Admob(int code,Context context){
        adRequest = new AdRequest.Builder().build();
        if (code == 1){
           loadRewardedVideoAd(context);
        }else if (code == 2){
            adLoader.loadAd(adRequest);
        }
    }
    protected static void loadRewardedVideoAd(Context context) {

              // context must be an Activity because it is cast. The preferences name passed is the
              // file that holds the per-GIF unlock keys.
              RewardLockAds.loadRewardedAd((Activity) context, MyApplication.AD_UNIT_ID_REWARDS,"MYPREFERENCE_GIF");

    }
    public static void showRewardedVideoAd(int gif_id, Context context) {
        // The id is recorded before the ad is shown, so onResume can write the "gif_" unlock key
        // for it when show_gif is true on return.
        gifID_toshow=gif_id;
                RewardLockAds.showRewardedAd((Activity) context, String.valueOf(gif_id), "", MyApplication.AD_UNIT_ID_REWARDS,"gifs");

    }
}
