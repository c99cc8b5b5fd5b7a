/*
 * Shows one category of love poems as a scrolling list, giving each poem row a random background
 * and font and mixing in native ads, promoted-app rows, rewarded unlocks and rating prompts.
 * onCreate, and again onResume, load five parallel per-poem lists from DataBaseHelper and pick a
 * background and font for each poem. insertAdsInMenuItems then works out the ad slot positions,
 * starts a native-ad batch and calls loadQuotes, which binds a new MessageAdapter. When ads or
 * promoted apps arrive later, insertAdsInMenu and DisplayPopupAds insert a row at one index and a
 * placeholder at that same index in every parallel list, so row i means the same thing in every
 * list. Much state is static so the static rating and promotion helpers can reach the activity,
 * its context and its preferences, which means onCreate must run before any of them.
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
import android.graphics.Canvas;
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
import android.widget.RelativeLayout;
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
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    public static Handler mHandler = new Handler();
    /**
     * Set to the current instance in onCreate so static helpers such as RATE_DIALOG, RateAndReview
     * and DisplayPopupAds can check isFinishing or call finish; it always points to the most
     * recently created screen.
     */
    static Activity activity;
    public static String category;
    public static String selected_category;
    /**
     * How many native ads loadNativeAds asks for in one batch; insertAdsInMenu cycles through
     * however many actually arrive, so the number of slots in AD_NATIVE can differ from this.
     */
    public static final int NUMBER_OF_ADS = 5;
    static String subTitle;
    static SharedPreferences sp3;
    public static SharedPreferences sharedPreferences;
    protected static SharedPreferences sharedPreferencesgif;
    static SharedPreferences prefs;
    static AdLoader adLoader;
    static Context context;
    static int height;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    public static Typeface msgTypeFace;
    public static SharedPreferences.Editor editor, editorAds;
    static SharedPreferences.Editor editor1;
    protected static SharedPreferences.Editor editorgif;
    public static DataBaseHelper baseHelper;
    /**
     * msgs, msg_id, flurry_id, fav_msg and lock_msg are parallel: index i in each describes the
     * same row. onCreate and onResume replace them wholesale from DataBaseHelper, and every ad or
     * promotion row inserts a placeholder ("" for msgs, "0" for the rest) at the same index in
     * each.
     */
    public static ArrayList<String> msgs = new ArrayList<String>();
    public static ArrayList<String> msg_id = new ArrayList<String>();
    public static ArrayList<String> flurry_id = new ArrayList<String>();
    public static ArrayList<String> fav_msg = new ArrayList<String>();
    public static ArrayList<String> lock_msg = new ArrayList<String>();

    /**
     * Loaded from the "lockcounter" key of "MYPREFERENCE" in onCreate and written back in onStop;
     * it is public static, so other code can change it in between.
     */
    public static int lockCounter;
    public static MessageAdapter adapt;
    /**
     * Shuffled copy of imgname, rebuilt by loadQuotes; ran_img draws its images from this pool.
     */
    public static ArrayList<Integer> numbers = new ArrayList<Integer>();
    public static Typeface face2;
    /**
     * Per-row image ids built by loadQuotes from numbers, with 0 inserted at ad and promotion
     * positions.
     */
    static ArrayList<Integer> ran_img = new ArrayList<Integer>();
    /**
     * Chosen BGandFontModel per row, parallel to msgs; generateBgAndFontList appends one per poem,
     * and ad rows take entry 0 of bgAndFontModels.
     */
    static ArrayList<BGandFontModel> bgList = new ArrayList<BGandFontModel>();
    /**
     * Chosen font per row, parallel to msgs in the same way as bgList; ad rows take entry 0 of
     * typefaceList.
     */
    static ArrayList<Typeface> fontList = new ArrayList<>();
    /**
     * Resizable list copy of imgname, made in onCreate by ArrayToListConversion.
     */
    public static List<Integer> imgList;
    public static ArrayList<BGandFontModel> bgAndFontModels = new ArrayList<>();
    static AdRequest adRequest;
    /**
     * Both fields are filled by RateAndReview1. RateAndReview launches the in-app review flow only
     * when both are set, and shows RATE_DIALOG otherwise.
     */
    public static ReviewManager manager;
    public static ReviewInfo reviewInfo;
    public static SharedPreferences sharedPreferencesAds;
    /**
     * Background drawables that loadQuotes shuffles, and whose length bounds the random index in
     * generateRandomNumberBg. It lists the same 40 backgrounds as the image palette in
     * bgAndFontModels; the gaps in numbering are deliberate.
     */
    public static Integer[] imgname = new Integer[]{
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,

            R.drawable.bg7,

            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg14,
            R.drawable.bg15,
            R.drawable.bg16,
            R.drawable.bg17,
            R.drawable.bg18,
            R.drawable.bg19,

            R.drawable.bg20,
            R.drawable.bg21,
            R.drawable.bg22,
            R.drawable.bg23,
            R.drawable.bg24,
            R.drawable.bg25,
            R.drawable.bg26,

            R.drawable.bg27,
            R.drawable.bg28,
            R.drawable.bg29,
            R.drawable.bg30,
            R.drawable.bg31,
            R.drawable.bg32,

            R.drawable.bg34,
            R.drawable.bg35,
            R.drawable.bg37,
            R.drawable.bg38,
            R.drawable.bg39,
            R.drawable.bg40,
            R.drawable.bg41,
            R.drawable.bg43,
            R.drawable.bg44,
            R.drawable.bg45,

    };

    public Typeface face;
    private static String greeting;
    RecyclerView list;
    RelativeLayout maincontainer;
    /**
     * Id of the poem being unlocked through a rewarded ad. showRewardedVideoAd saves it, and
     * onResume uses it to build the "msgunlocked_" preference key.
     */
    private static int gifID_toshow;
    /**
     * Row positions where DisplayPopupAds inserts promoted-app rows; insertAdsInMenuItems sizes
     * and fills it with zero to three entries.
     */
    public static int[] MORE_APPS;
    /**
     * Row positions where insertAdsInMenu puts native ads. With more than three poems it has one
     * more entry than the count of multiples of 12 among the row indexes; otherwise it is empty.
     */
    public static int[] AD_NATIVE;
    /**
     * The row list the adapter shows. It holds a String placeholder per poem, a NativeAd per ad
     * slot or a HashMap per promoted app. DisplayPopupAds looks for a HashMap entry to tell
     * whether promotion rows are already in.
     */
    public static List<Object> mRecyclerViewItems = new ArrayList<>();
    public static boolean showbool = false;
    public static boolean stopbool = false;
    public static boolean startbool = false;
    public static Boolean exitbool = false;
    public static boolean check_paused = false;
    public static boolean show_gif = false;
    ArrayList<Integer> img = new ArrayList<Integer>();
    public static  Boolean unlocked = false;
    public static boolean isFirst = true;
    String msg3;
    Boolean colorBackgrounds;
    private NativeAd nativeAd;
    static Boolean isTop100 = false, ispremium = false, isvalentine = false;
    private int reward_loadcnt;
    String trans = "";

    public static boolean rewardads_gif = false;
    public static String islocked = "lockedPoem";

    /**
     * Sliding window of the most recent indexes handed out by the two random pickers; it holds at
     * most five, and a new pick may not match any of them.
     */
    ArrayList<Integer> values = new ArrayList<>();
    /**
     * Fonts the per-row picker chooses from; ad and promotion rows always use entry 0.
     */
    static ArrayList<Typeface> typefaceList = new ArrayList<>();
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Runs before onCreate. The language code saved under "languagetoload" in "MyPref" (default
     * "en") is handed to Utils.newchangeLang before any resource is read, and the context it
     * returns becomes this activity's base context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = prefs.getString("languagetoload", "en");
        super.attachBaseContext(Utils.newchangeLang(base, lang));
    }

    /**
     * Ignores the configuration it is given and passes on the application context's current
     * configuration instead.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        Context context = this.getApplicationContext();
        super.applyOverrideConfiguration(context.getResources().getConfiguration());
    }


    /**
     * Copies the array into a new ArrayList with Collections.addAll, so the list can grow or
     * shrink without touching the array; an empty array gives an empty list.
     */
    private <T> List<T> ArrayToListConversion( T[] array )
    {
        ArrayList <T> arrayList=new ArrayList<T>();
        Collections.addAll(arrayList, array);
        return arrayList;
    }



    /**
     * Order matters here. The palette and fonts must exist, and the poem lists must be loaded,
     * before generateBgAndFontList runs. insertAdsInMenuItems ends in loadQuotes, which sets the
     * adapter that onResume later calls notifyDataSetChanged on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        check_paused = false;

        View view = getLayoutInflater().inflate(R.layout.activity_main,null);
        setContentView(view);

        // Keeps the display awake while this layout is on screen.
        view.setKeepScreenOn(true);

        imgList = ArrayToListConversion(imgname);
        activity = this;
        // onResume calls DisplayPopupAds only when this flag is true; the more-apps poller sets it
        // once promotion data has arrived.
        showPopupAds = false;

        // Locale.toString gives the language alone, or the language plus a country, so only a
        // plain "en" locale takes the English queries below; "en_US", for example, goes to the
        // localized queries.
        trans = String.valueOf(getResources().getConfiguration().locale);

        face = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/satisfyregular.ttf");

        // Reset to empty, so insertAdsInMenuItems starts with no promotion slots; it fills this
        // only when there are at least 10 poems.
        MORE_APPS = new int[]{};
        // mRecyclerViewItems is static and outlives the activity, so rows from an earlier screen
        // are dropped before the new ones are built.
        mRecyclerViewItems.clear();
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because they are read here and again for
        // "category" below without a null check. The title read here is replaced for the valentine
        // category.
        selected_category = extras.getString("");


        SharedPreferences sharedPreferences1 = this.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        colorBackgrounds = sharedPreferences1.getBoolean("123", false);
        // The "123" flag in "MySharedPref" picks the palette. When false, each poem gets an image
        // background with a matching text colour. When true, it gets one of 20 plain colours,
        // always with black text. generateRandomNumberBg depends on this list's size in both
        // branches. Both lists are static, so they start empty here: a palette from an earlier
        // screen would otherwise stay in front of this one.
        bgAndFontModels.clear();
        bgList.clear();
        if (!colorBackgrounds) {

            bgAndFontModels.add(new BGandFontModel(R.drawable.bg1,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg2,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg3,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg4,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg5,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg7,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg9,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg10,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg11,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg12,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg13,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg14,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg15,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg16,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg17,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg18,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg19,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg20,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg21,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg22,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg23,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg24,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg25,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg26,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg27,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg28,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg29,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg30,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg31,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg32,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg34,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg35,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg37,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg38,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg39,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg40,"#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg41,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg43,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg44,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg45,"#000000"));



        } else {
            bgAndFontModels.add(new BGandFontModel(R.color.clr1,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr2,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr3,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr4,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr5,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr6,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr7,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr8,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr9,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr10,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr11,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr12,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr13,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr14,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr15,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr16,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr17,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr18,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr19,"#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr20,"#000000"));


        }


        // Thirteen message fonts. The per-row picker draws any index of this list, and msgTypeFace
        // starts as the first.
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Arapey-Regular.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/DarkerGrotesque-Medium.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/DMSerifDisplay-Regular.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/fantasquesansmono-bold.otf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Laila-Regular.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/MarkaziText-Medium.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/PlayfairDisplay-Medium.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Poppins-Medium.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Poppins-Regular.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Poppins-SemiBold.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Roboto-Regular.ttf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/Sary Soft SemiBlod.otf"));
        typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/messages_fonts/TD-Neumann.otf"));

        msgTypeFace = typefaceList.get(0);

        // category must be present, since equals is called on it without a null check. It sets
        // three flags. isvalentine also retitles the screen. isTop100 and isvalentine each pick
        // their own database queries. isTop100, or ispremium (any of the fourteen names listed),
        // makes Req_Admob(4) preload a rewarded ad.
        category = extras.getString("category");

        if (category.equals("valentine")) {
            selected_category = "Poems for Valentines";
            isvalentine = true;
        } else {
            isvalentine = false;
        }

        if (category.equals("Top 100")) {
            isTop100 = true;
        } else {
            isTop100 = false;
        }

        if (category.equals("Cute Love Poems")
                || category.equals("I Love You Poems")
                || category.equals("Romantic Poems")
                || category.equals("First Love Poems")
                || category.equals("Love Poems")
                || category.equals("Sweet Love Poems")
                || category.equals("True Love Poems")
                || category.equals("Poems For Girlfriend")
                || category.equals("Poems For Boyfriend")
                || category.equals("Short Love Poems")
                || category.equals("Funny Love Poems")
                || category.equals("Heartbreak Poems")
                || category.equals("Lost Love Poems")
                || category.equals("Betrayal Poems")) {
            ispremium = true;
        } else {
            ispremium = false;
        }


        reward_loadcnt = 0;

        // Static context used by RATE_DIALOG and DisplayPopupAds; it must be set before rateus,
        // RATE_DIALOG or DisplayPopupAds run.
        context = this;

        LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View vv = mInflater.inflate(R.layout.actionitem, null);

        TextView textView_actionBar_tittle = vv.findViewById(R.id.textview1);
        // Title size follows the screen size bucket: 32 for extra-large, 26 for large and 20 for
        // everything else.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textView_actionBar_tittle.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView_actionBar_tittle.setTextSize(26);
        } else {
            textView_actionBar_tittle.setTextSize(20);
        }


        textView_actionBar_tittle.setText(selected_category);
        Log.e("select category name", "onCreate: " + selected_category);

        textView_actionBar_tittle.setTypeface(face, Typeface.BOLD);
        // The inflated title view replaces the default action bar title. getSupportActionBar is
        // used without a null check, so the theme has to provide an action bar.
        this.getSupportActionBar().setCustomView(vv);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);

        // MYPREFERENCE holds the lock counter, the review-visit count, the "rateagain" count and
        // the per-poem unlock flags; editor is shared with the static rating helpers.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        lockCounter = sharedPreferences.getInt("lockcounter", 0);

        sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", MODE_PRIVATE);
        editorgif = sharedPreferencesgif.edit();

        baseHelper = new DataBaseHelper(this, getResources().getString(R.string.dbname), trans);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;

        // Counts visits to this screen, then asks for a review token on the first visit and on
        // every visit from the seventh on. The stored value becomes 1 on the first visit, so 1
        // passes, 2 to 6 do not, and 7, 8 and later pass. Only the token is fetched here;
        // RateAndReview is what shows the flow.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview1(getApplicationContext());
        }

        sp3 = context.getSharedPreferences("MyPrefs123", MODE_PRIVATE);

        // Each branch fills the five parallel lists from matching queries, so they share one row
        // order. On the localized path flurry_id is filled by the same query as msg_id, so both
        // hold the same ids.
        if (trans.equals("en")) {
            if (isTop100) {

                msgs = baseHelper.getTopMsg();
                fav_msg = baseHelper.getTopFav();
                msg_id = baseHelper.getTopMsg_id();
                flurry_id = baseHelper.getTop100_flurry_id();
                lock_msg = baseHelper.getTopLock();

            } else if (isvalentine) {


                msgs = baseHelper.getvalentineMsg();
                fav_msg = baseHelper.getvalentineFav();
                msg_id = baseHelper.getvalentineMsg_id();
                flurry_id = baseHelper.getvalentineflurry_id();
                lock_msg = baseHelper.getvalentineLock();

            } else {
                msgs = baseHelper.getmsg(category);
                fav_msg = baseHelper.getfav(category);
                msg_id = baseHelper.getmsg_id(category);
                flurry_id = baseHelper.getflurry_id(category);
                lock_msg = baseHelper.getlock(category);
                Log.e("FlurryMessageid", "onCreate: " + flurry_id + "," + flurry_id.size());
                Log.e("FlurryMessageid", "onCreate: " + msg_id + "," + msg_id.size());
            }
        } else {
            msgs = baseHelper.getlocalizemsg(category);
            fav_msg = baseHelper.getlocalizefav(category);
            msg_id = baseHelper.getlocalizemsg_id(category);
            flurry_id = baseHelper.getlocalizemsg_id(category);
            lock_msg = baseHelper.getlocalizelock(category);
        }

        // Must follow the list loading, since it draws one background and one font for each entry
        // of msgs.
        generateBgAndFontList();

        list = findViewById(R.id.listview);
        maincontainer = findViewById(R.id.main_container);

        // With plain colour backgrounds, the list and its container are painted white behind the
        // rows.
        if (colorBackgrounds) {
            list.setBackgroundColor(Color.WHITE);
            maincontainer.setBackgroundColor(Color.WHITE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list.setLayoutManager(linearLayoutManager);

        // Builds the row list and the ad positions, starts a native-ad batch and finally calls
        // loadQuotes, which installs the adapter.
        insertAdsInMenuItems();

        RewardLockAds.loadRewardedAd(MainActivity.this, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");

        // A rewarded ad is preloaded once above for every category; for Top 100 and premium
        // categories, Req_Admob(4) asks for one again through loadRewardedVideoAd.
        if (isTop100 || ispremium) {
            Req_Admob(4, this);
        }
        list.setVisibility(View.VISIBLE);

        prefs = getApplicationContext().getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = prefs.edit();


        // The "dontshowagain" flag is only logged, in both branches.
        if (prefs.getBoolean("dontshowagain", false)) {

            Log.e("**** IF CREATE", String.valueOf(prefs.getBoolean("dontshowagain", false)));

        } else {
            Log.e("****ELSE CREATE", String.valueOf(prefs.getBoolean("dontshowagain", false)));

        }

        // Hands the banner container and the native placeholder to Ads_BannerAndNativeBanner,
        // whose hooks onResume, onPause and onDestroy call later; ads_bannerAndNativeBanner must
        // be set before onResume runs.
        LinearLayout mAdViewLayout = findViewById(R.id.adsLayout);
        FrameLayout placeholder1 = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MainActivity.this,mAdViewLayout,placeholder1);


    }




    /**
     * Appends one background and one font per poem to bgList and fontList, so their indexes line
     * up with msgs. Both pickers share the values window. Clearing it between the two loops keeps
     * background indexes from blocking font indexes, since the two sets of indexes refer to
     * different lists.
     */
    private void generateBgAndFontList() {
        for (int i = 0; i < msgs.size(); i++) {
            int number = generateRandomNumberBg();
            bgList.add(bgAndFontModels.get(number));
        }
        values.clear();
        for (int i = 0; i < msgs.size(); i++) {
            int number = generateRandomNumberTypeface();
            fontList.add(typefaceList.get(number));
        }
    }

    /**
     * Draws from 20 indexes with colour backgrounds, which matches the 20-entry colour palette, or
     * from the 40 of imgname with images. It redraws recursively until the index is outside
     * values. The window empties once it holds five, so five picks in a row are always distinct:
     * with values [3, 7, 1, 9, 4], the next call clears the window and accepts any draw. At most
     * four indexes are ever excluded, so each draw has at least 16 acceptable candidates.
     */
    private int generateRandomNumberBg() {
        int rand = 0;
        if(colorBackgrounds)
        {
             rand = new Random().nextInt(20);
        }
        else
        {
            rand = new Random().nextInt(imgname.length);
        }

        if (values.size() == 5) {
            values.clear();
        }
        if (values.contains(rand)) {
            return generateRandomNumberBg();
        }
        values.add(rand);
        return rand;
    }

    /**
     * Same rule over typefaceList: with 13 fonts and at most four excluded, at least nine indexes
     * are acceptable on each draw.
     */
    private int generateRandomNumberTypeface() {
        int rand = new Random().nextInt(typefaceList.size());

        if (values.size() == 5) {
            values.clear();
        }
        if (values.contains(rand)) {
            return generateRandomNumberTypeface();
        }
        values.add(rand);
        return rand;
    }

    /**
     * Rebuilds mRecyclerViewItems with one placeholder per poem, works out where native ads and
     * promoted apps go, starts a native-ad batch and ends in loadQuotes. It does nothing while the
     * static activity is finishing.
     */
    private void insertAdsInMenuItems() {

        if (activity.isFinishing()) {
            return;
        }

        if (mRecyclerViewItems.size() > 0)
            mRecyclerViewItems.clear();
        // The rows are rebuilt from fresh lists, so the next ads are inserted again rather than
        // set over poems.
        cntNativeAds = 0;
        nativeAdsDisplaying = false;

        // Ads need at least four poems. With three or fewer, both position arrays are emptied and
        // only poem rows are built.
        if (msgs.size() > 3) {

            int countforads = 0;
            for (int i = 0; i < msgs.size(); i++) {
                String item = "ListView Item ***5***#" + i;

                mRecyclerViewItems.add(i, item);
                // countforads counts the row indexes 12, 24, 36 and so on that exist, one per
                // native slot after the first.
                if (i != 0 && (i % 12 == 0)) {
                    countforads++;
                }
            }
            Log.e("JJJjjjJJJ", "*****VALUE--->" + countforads);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + msgs.size());

            // For 30 poems, indexes 12 and 24 give countforads 2; with at least 14 poems,
            // MORE_APPS gets two slots and AD_NATIVE gets three. For 13 poems, countforads is 1,
            // which gives one promotion slot. When no branch matches, for example with 10 to 12
            // poems where countforads is 0, MORE_APPS keeps the array it already had.
            if (msgs.size() >= 10) {
                if (countforads > 2 && msgs.size() >= 24) {
                    MORE_APPS = new int[3];
                } else if (countforads > 1 && msgs.size() >= 14) {
                    MORE_APPS = new int[2];
                } else if (countforads == 1) {
                    MORE_APPS = new int[countforads];
                }
            } else {
                MORE_APPS = new int[]{};
            }
            AD_NATIVE = new int[countforads + 1];

            // Fills the positions in one pass. Index 0 gives the first native slot 2 and the first
            // promotion slot 5. Each later multiple of 12 gives a native slot at i and, for the
            // second and third promotion slots, i + 5. For 30 poems this yields AD_NATIVE {2, 12,
            // 24} and MORE_APPS {5, 17}. The p < MORE_APPS.length checks keep extra native slots
            // from writing past the smaller array.
            for (int i = 0, p = 0; i < msgs.size(); i++) {
                if (p == 0) {

                    AD_NATIVE[p] = 2;                 // First ad position Ads

                    if (p < MORE_APPS.length) {
                        MORE_APPS[p] = 5;             // First AD Position Custom native banner ads
                    }
                    Log.e("if  ad index", "**** value   " + i + "    " + AD_NATIVE[p] + "    " + p);
                    p++;
                } else if (i % 12 == 0) {

                    if (p == 1 || p == 2) {
                        if (p < MORE_APPS.length) {
                            MORE_APPS[p] = (i + 5);       //  Second and Third ad Position Custom native banner ads
                        }
                    }
                    AD_NATIVE[p] = i;                 // Next ads positions
                    Log.e("else ad index", "**** value   " + i + "    " + AD_NATIVE[p] + "    " + p);
                    p++;
                }
            }
        } else {
            MORE_APPS = new int[]{};
            AD_NATIVE = new int[]{};

            for (int i = 0; i < msgs.size(); i++) {
                String item = "ListView Item ***5***#" + i;
                mRecyclerViewItems.add(i, item);
            }
        }

        // Native ads arrive asynchronously, so at this point the rows hold only poems;
        // insertAdsInMenu adds the ad rows after the batch finishes.
        loadNativeAds();
        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());
        Log.e("MORE_APPS length", "" + MORE_APPS.length);
        for (int i = 0; i < MORE_APPS.length; i++) {

            Log.e("MORE_APPS Position", "" + MORE_APPS[i]);
        }
        Log.e("? length", "" + AD_NATIVE.length);
        for (int i = 0; i < AD_NATIVE.length; i++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[i]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + msgs.get(i));
            Log.e("Message id", "" + msg_id.get(i));
            Log.e("Message id", "" + flurry_id.get(i));
            Log.e("favorite Name", "" + (fav_msg.get(i)));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(i));
        }

        loadQuotes();
    }

    /**
     * Every native ad this activity instance has received; it grows with each batch, and
     * insertAdsInMenu cycles through it from the start.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * nativeAdsDisplaying and cntNativeAds together decide whether insertAdsInMenu inserts new
     * rows or overwrites existing ad rows; insertAdsInMenuItems resets both whenever the rows are
     * rebuilt.
     */
    private boolean nativeAdsDisplaying = false;
    private int cntNativeAds = 0;


    /**
     * Places loaded native ads at the AD_NATIVE positions, reusing ads in rotation when there are
     * fewer ads than slots. On the first call after the rows are built (cntNativeAds == 0) it
     * inserts rows, with a placeholder in every parallel list so positions stay aligned. Later
     * calls only replace the ad objects in rows that already exist. Positions are inserted in
     * ascending order, which assumes each slot is still in range after the earlier inserts.
     */
    private void insertAdsInMenu() {
        // When no ad has ever loaded, the poem rows stay as they are.
        if (mNativeAds.size() <= 0) {
            return;
        }
        int index = 0;
        for (int i = 0; i < AD_NATIVE.length; i++) {
            // With two loaded ads and three slots, the slots get ad 0, ad 1 and then ad 0 again.
            NativeAd ad = mNativeAds.get(index);
            if (cntNativeAds == 0) {

                mRecyclerViewItems.add(AD_NATIVE[i], ad);
                msgs.add(AD_NATIVE[i], "");
                ran_img.add(AD_NATIVE[i], 0);
                bgList.add(AD_NATIVE[i], bgAndFontModels.get(0));
                fontList.add(AD_NATIVE[i],typefaceList.get(0));
                msg_id.add(AD_NATIVE[i], "0");
                flurry_id.add(AD_NATIVE[i], "0");
                lock_msg.add(AD_NATIVE[i], "0");
                fav_msg.add(AD_NATIVE[i], "0");

            } else {
                mRecyclerViewItems.set(AD_NATIVE[i], ad);
            }
            index++;
            if (index >= mNativeAds.size()) {
                index = 0;
            }
        }
        // Counts a display only once per build of the rows, so later calls take the replace path
        // instead of inserting rows again.
        if (!nativeAdsDisplaying) {
            cntNativeAds++;
        }
        nativeAdsDisplaying = true;
        if (adapt != null) {
            adapt.notifyDataSetChanged();
        }
    }


    /**
     * Requests a batch of NUMBER_OF_ADS native ads. Each arrival is stored. Once the loader
     * reports it is no longer loading, after the last success or after a failure, insertAdsInMenu
     * places whatever has arrived. adLoader is static and replaced here, so Req_AdmobNative reuses
     * the latest loader.
     */
    public void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Native_ad_id);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        if (!adLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                            insertAdsInMenu();
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                if (!adLoader.isLoading()) {
                    insertAdsInMenu();
                }
            }
        }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private static final String Native_ad_id = MyApplication.ID_NATIVE;


    /**
     * Builds a shuffled set of background images per row and installs a new MessageAdapter on the
     * list. It does nothing while the static activity is finishing, and it rebuilds the poem
     * placeholders itself if the row list is empty.
     */
    public void loadQuotes() {

        if (activity.isFinishing()) {
            return;
        }

        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < msgs.size(); i++) {
                String item = "ListView Item ***5***#" + i;
                mRecyclerViewItems.add(i, item);
            }
        }

        Log.e("Display", " *************************only load quotes*************************");
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + msgs.get(i));
            Log.e("Message id", "" + msg_id.get(i));
            Log.e("Flurry id", "" + flurry_id.get(i));
            Log.e("Image Name", "" + (fav_msg.get(i)));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(i));
        }
        Log.e("Message count", "" + msgs.size());
        Log.e("Id count", "" + msg_id.size());
        Log.e("Flurry Id count", "" + flurry_id.size());
        Log.e("Author count", "" + fav_msg.size());
        Log.e("mRecyclerView count", "" + mRecyclerViewItems.size());


        // Empties numbers so the loop below can refill it with one copy of each image.
        numbers.removeAll(numbers);
        ran_img.removeAll(numbers);
        img.removeAll(numbers);


        // Adds every imgname entry to numbers, and each entry after the first 14 to the front of
        // img, then shuffles numbers. Since numbers starts empty, one pass reaches imgname.length
        // and the loop ends.
        for (;;) {
            for (int j = 0; j < imgname.length; j++) {
                numbers.add(j, imgname[j]);
                if (j > 13) {
                    img.add(0, imgname[j]);
                }
            }
            Collections.shuffle(numbers);
            if (numbers.size() >= imgname.length) {
                break;
            }
        }

        // Adds shuffled images to ran_img, each inserted at index p, until ran_img is as long as
        // msg_id; when p reaches the end of numbers it restarts at 1. For 50 ids and an empty
        // ran_img, that is all 40 images and then images 1 to 10 of the shuffle again, and the
        // whole list is shuffled afterwards.
        int p = 0;
        while (true) {
            if (ran_img.size() < msg_id.size()) {

                if (p >= imgname.length) {
                    p = 1;
                }

                int image = numbers.get(p);

                ran_img.add(p, image);
                p++;
            } else {
                break;
            }

        }
        Collections.shuffle(ran_img);

        Log.d("NoOfMsgs",String.valueOf(msgs.size()));
        // A new adapter is built from the current lists, category and flags every time, and it
        // replaces the one on the list, so adapt always refers to the latest.
        adapt = new MessageAdapter(this, msgs, bgList, fav_msg, msg_id, flurry_id, lock_msg, mRecyclerViewItems, category,fontList,this,colorBackgrounds,isvalentine);
        list.setAdapter(adapt);
    }


    /**
     * Builds the Flurry agent with the app's key, opens a session for this screen and logs a
     * launch event; onStop closes the session.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new FlurryAgent.Builder().build(MainActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Love Poems Launched");
        Log.e("aa", "tracker -  launched  ");
    }

   
    /**
     * context must be an Activity because it is cast to one. The "MYPREFERENCE" name passed along
     * is the same file that holds lockCounter and the unlock flags.
     */
    protected static void loadRewardedVideoAd(final Context context) {
        RewardLockAds.loadRewardedAd((Activity) context, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
    }


    /**
     * Saves the poem id first, so that when show_gif is true at the next onResume, the flag
     * "msgunlocked_<id>" is set for this poem; context must be an Activity.
     */
    public static void showRewardedVideoAd(int i,Context context) {
        gifID_toshow = i;
        RewardLockAds.showRewardedAd((Activity) context, String.valueOf(i), "", MyApplication.AD_UNIT_ID_REWARDS, "msg");
    }


    /**
     * Leaving the foreground ends the more-apps work. The shuffle flag is reset so the next
     * display reshuffles, the parser is closed, pending polls are removed and showPopupAds is
     * cleared.
     */
    @Override
    protected void onStop() {
        s_popupads = false;
        if (parser1 != null) {
            parser1.CloseParserMA();
        }

        stopRunnableMoreapps();
        showPopupAds = false;

        // Saves the lock counter when the screen leaves the foreground.
        editor.putInt("lockcounter", lockCounter).apply();
        FlurryAgent.onEndSession(this);

        super.onStop();
    }


    //for SDK review manager
    void RateAndReview1(Context context) {

        // Asks the Play review API for a ReviewInfo token and keeps it in the static reviewInfo;
        // nothing is shown to the user here. A failed request leaves reviewInfo as it was, so
        // RateAndReview shows RATE_DIALOG if no token was ever obtained.
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    // There was some problem, continue regardless of the result.
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });


    }


    /**
     * Launches the in-app review flow with the cached token on the static activity. When the flow
     * completes, whatever the result, it stops the more-apps work and finishes the activity. An
     * exception at any step also leads to RATE_DIALOG.
     */
    public static void RateAndReview() {
        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The flow has finished; continue regardless of the result.
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                         s_popupads = false;
                         if (parser1 != null) {
                             parser1.CloseParserMA();
                         }

                         stopRunnableMoreapps();
                        showPopupAds = false;
                        activity.finish();

                    }
                });
            }
            //use normal rate_dialog method if review manager API fails...
            else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception x) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }
    }


    /**
     * Stops the more-apps work the same way onStop does, then asks Ads_Interstitial to display
     * before the default back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {

        s_popupads = false;
        if (parser1 != null) {
            parser1.CloseParserMA();
        }

        stopRunnableMoreapps();
        showPopupAds = false;

        Ads_Interstitial.INSTANCE.displayInterstitial(MainActivity.this);
        super.onBackPressed();

    }


    /**
     * Runs after onCreate and after every return to this screen. It resumes the ad SDKs, reloads
     * the five lists from the database, draws backgrounds and fonts again and rebuilds all rows,
     * so ad and promotion rows are inserted afresh. The first notifyDataSetChanged needs the
     * adapter that onCreate installed.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(MainActivity.this);

        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(MainActivity.this);

        adapt.notifyDataSetChanged();
        if (trans.equals("en")) {
            if (isTop100) {

                msgs = baseHelper.getTopMsg();
                fav_msg = baseHelper.getTopFav();
                msg_id = baseHelper.getTopMsg_id();
                flurry_id = baseHelper.getTop100_flurry_id();
                lock_msg = baseHelper.getTopLock();
            }

            else if (isvalentine) {


                msgs = baseHelper.getvalentineMsg();
                fav_msg = baseHelper.getvalentineFav();
                msg_id = baseHelper.getvalentineMsg_id();
                flurry_id = baseHelper.getvalentineflurry_id();
                lock_msg = baseHelper.getvalentineLock();

            }
            else {
                msgs = baseHelper.getmsg(category);
                fav_msg = baseHelper.getfav(category);
                msg_id = baseHelper.getmsg_id(category);
                flurry_id = baseHelper.getflurry_id(category);
                lock_msg = baseHelper.getlock(category);
                Log.e("FlurryMessageid", "onCreate: " + flurry_id + "," + flurry_id.size());
                Log.e("FlurryMessageid", "onCreate: " + msg_id + "," + msg_id.size());
            }
        } else {
            msgs = baseHelper.getlocalizemsg(category);
            fav_msg = baseHelper.getlocalizefav(category);
            msg_id = baseHelper.getlocalizemsg_id(category);
            flurry_id = baseHelper.getlocalizemsg_id(category);
            lock_msg = baseHelper.getlocalizelock(category);
        }

        generateBgAndFontList();

        list = findViewById(R.id.listview);
        maincontainer = findViewById(R.id.main_container);

        if (colorBackgrounds) {
            list.setBackgroundColor(Color.WHITE);
            maincontainer.setBackgroundColor(Color.WHITE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list.setLayoutManager(linearLayoutManager);

        insertAdsInMenuItems();
        // Shows the promoted apps again when the poller has already found data, since the rows
        // were just rebuilt without them.
        if (showPopupAds) {
            DisplayPopupAds();
        }
        // Starts polling for promotion data only while none has been copied in yet;
        // startRunnableMoreapps itself ignores the call if polling is already running.
        if (app_link.size() <= 0){
            startRunnableMoreapps();
        }

        if (isTop100 || ispremium) {
            Req_Admob(4, this);
        }
        // When show_gif is set, the poem saved by showRewardedVideoAd is marked unlocked with a
        // synchronous commit, and the flag is cleared so the write happens only once.
        if (show_gif) {
            editor.putBoolean("msgunlocked_" + gifID_toshow, true);
            editor.commit();
            adapt.notifyDataSetChanged();
            show_gif = false;
        }

        if (adapt != null) {
            adapt.notifyDataSetChanged();
        }
        Log.e("control", check_paused + " " + unlocked);
    }

    /**
     * Pauses the banner, interstitial and IronSource handling before the default pause.
     */
    @Override
    public void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(MainActivity.this);

        IronSource.onPause(MainActivity.this);

        super.onPause();

    }


    /**
     * Releases the banner ads and stops the more-apps work as onStop does.
     */
    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
         s_popupads = false;
         if (parser1 != null) {
             parser1.CloseParserMA();
         }

         stopRunnableMoreapps();
        showPopupAds = false;

        super.onDestroy();
    }

    /**
     * Renders a RelativeLayout into a new ARGB_8888 bitmap at its current size, four bytes per
     * pixel, so 1080 by 600 takes about 2.6 MB. v must be a RelativeLayout or the cast throws. A
     * view not yet laid out has zero width or height, which makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {

        RelativeLayout view = (RelativeLayout) v;
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        view.draw(c);
        return returnedBitmap;
    }

    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /// More apps code//////////

    public static boolean startboolMoreapps = false;
    /**
     * True once the shuffled order in r has been built; clearing it on stop, back and destroy
     * makes the next display shuffle again.
     */
    public static Boolean s_popupads = false;
    /**
     * Shuffled app indexes; slot p of MORE_APPS shows the app at r.get(p).
     */
    public static ArrayList<Integer> r = new ArrayList<>();
    /**
     * isDialogOpened and showcnt gate how often DisplayPopupAds inserts rows; the first call that
     * reaches the insert branch sets both.
     */
    public static boolean isDialogOpened = false;
    public static int showcnt = 0;

    /**
     * The more-apps downloader, created by startRunnableMoreapps; the cleanup paths check it for
     * null before closing it.
     */
    public static MoreappsData parser1;

    /**
     * source and mediumpopupbanner are written into the referrer appended to each promoted app
     * link.
     */
    public static String source = "Love_Poems";
    public static String mediumpopupbanner = "Moreapps_PopupBanner";

    private static String[] stringarray = new String[]{
            "3", "4", "8", "9"
    };

    /**
     * Address of the popup-banner XML that startRunnableMoreapps passes to MoreappsData.
     */
    private String URL2 ="https://cdn.example/android/popupbanner_xml/lovepoems.xml";


    /**
     * Copies the parser's ten parallel lists into the static fields, where index j in each
     * describes one promoted app, then tries to display them. parser1 must be non-null; the poller
     * calls this once getVAlBool reports true.
     */
    public static void MoreAppsMethod(){

        sdesc = parser1.getShortDescription();
        ldesc = parser1.getLongDescription();
        app_name = parser1.getAppName();
        icon_name = parser1.getIcon();
        btn_text = parser1.getButtonText();
        bigbanner1_name = parser1.getBigBanner1();
        app_link = parser1.getAppLink();
        campaign_name = parser1.getCampaignName();
        install_btncolor = parser1.getInstallButtonColor();
        install_textcolor = parser1.getInstallTextColor();

        Log.e("AAAAAA", "2222222222  " + bigbanner1_name + "\n" + campaign_name);
        DisplayPopupAds();
    }

    public static Handler mHandlerMoreapps = new Handler();
    public int cnt = 0;
    int ran = 0;


    public static ArrayList<String> ldesc = new ArrayList<String>();
    public static ArrayList<String> sdesc = new ArrayList<String>();
    public static ArrayList<String> app_name = new ArrayList<String>();
    public static ArrayList<String> icon_name = new ArrayList<String>();
    public static ArrayList<String> btn_text = new ArrayList<String>();
    public static ArrayList<String> bigbanner1_name = new ArrayList<String>();
    public static ArrayList<String> app_link = new ArrayList<String>();
    public static ArrayList<String> campaign_name = new ArrayList<String>();
    public static ArrayList<String> install_btncolor = new ArrayList<String>();
    public static ArrayList<String> install_textcolor = new ArrayList<String>();

    private static boolean showPopupAds = false;

    /**
     * Polls the parser on the handler's thread. While its flag is false, the runnable reposts
     * itself and keeps showPopupAds false. Once the flag is true, it stops polling, copies and
     * displays the data, and sets showPopupAds so later onResume calls show it again.
     */
    public static Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {

            if(!parser1.getVAlBool()){
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200); //poll again after 200 ms
                showPopupAds = false;
            } else{

                stopRunnableMoreapps();

                MoreAppsMethod();

                showPopupAds = true;

            }
        }
    };



    /**
     * Removes any pending poll and clears the running flag; it does nothing when polling was never
     * started, so every cleanup path can call it.
     */
    public static void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }
    /**
     * Starts at most one poller at a time. The thread policy of the calling thread is set to
     * permitAll before the parser starts its fetch, and the first poll then runs immediately
     * rather than after a delay.
     */
    private void startRunnableMoreapps(){
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this,URL2,"popupbanner",1,0,1,0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Checks that the big banner file of every promoted app, in the app's files directory, decodes
     * to a bitmap; promotion rows are inserted only if all of them do. Files that fail to open
     * count as corrupted and trigger a new download. Example: three apps with one banner missing
     * give cntr 2 and corrupted 1, so the images are downloaded again and nothing is shown. A file
     * that opens but does not decode counts in neither, so it blocks display without a new
     * download.
     */
    public static void DisplayPopupAds() {

        int cntr = 0, corrupted = 0;

        for (int j = 0; j < app_name.size(); j++) {

            try {
                File file_Mainbanner = null;
                try {
                    // If bigbanner1_name is shorter than app_name, the whole check ends here with
                    // nothing shown.
                    file_Mainbanner = new File(context.getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name.get(j));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                FileInputStream file_instr_mainbanner = null;
                Bitmap CheckMain;


                try {
                    file_instr_mainbanner = new FileInputStream(file_Mainbanner);
                    CheckMain = BitmapFactory.decodeStream(file_instr_mainbanner);
                    file_instr_mainbanner.close();

                    if (CheckMain != null) {
                        cntr++;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    corrupted++;
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding also ends the check with nothing shown.
                e.printStackTrace();
                return;
            }
        }

        if (corrupted <= app_name.size() && corrupted > 0) {
            if (parser1 != null) {
            	Log.e("AAAAAparser","parser is null");

                parser1.DownloadImageAgain("popupbanner");
                Log.e("AAAAA", "download image again");
            }
        }

        // An empty app list also passes this test, since both counts are 0.
        if (cntr == app_name.size()) {


            if(!isDialogOpened){
                if(showcnt == 0){
                    isDialogOpened = true;
                    showcnt = 1;

                    r.clear();



                    // The shuffle happens once per cycle of s_popupads, so every later display in
                    // that cycle uses the same app order.
                    if (!s_popupads) {

                        for (int j = 0; j < btn_text.size(); j++) {
                            r.add(Integer.valueOf(j));
                        }

                        Collections.shuffle(r);
                        s_popupads = true;
                    }

                    if (r == null) {
                        for (int j = 0; j < btn_text.size(); j++) {
                            r.add(Integer.valueOf(j));
                        }

                        Collections.shuffle(r);
                        s_popupads = true;
                    }

                    // Any HashMap row means promotion rows are already in, and inserting is
                    // skipped so they are not added twice.
                    boolean hasMoreApps = false;

                    for (int j = 0; j < mRecyclerViewItems.size(); j++) {

                        if (mRecyclerViewItems.get(j) instanceof HashMap) {
                            hasMoreApps = true;
                        }
                    }


                    if (!hasMoreApps) {
                         for (int p = 0; p < MORE_APPS.length; p++) {
                           HashMap<String, String> map1 = new HashMap<>();

                            // A slot is filled only if r has an index for it and that index is
                            // within app_name; with two slots and one app, only slot 0 gets a row.
                            if (p < r.size() && r.get(p) < app_name.size()) {

                                try {

                                    map1.put("AppName", app_name.get(r.get(p)));
                                    map1.put("AppIconNames", icon_name.get(r.get(p)));
                                    map1.put("AppBigBanName", bigbanner1_name.get(r.get(p)));
                                    map1.put("AppShortDesc", sdesc.get(r.get(p)));
                                    map1.put("AppBtnColor", install_btncolor.get(r.get(p)));
                                    map1.put("AppBtnTextColor", install_textcolor.get(r.get(p)));


                                    // The referrer query carries the source, the medium and the
                                    // campaign name with an _Icon suffix, with = and & encoded as
                                    // %3D and %26; the extended link is stored back into app_link.
                                    String app_link_new = app_link.get(r.get(p)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name.get(r.get(p)) + "_Icon" + "%26utm_campaign%3D" + campaign_name.get(r.get(p)) + "_Icon";
                                    app_link.set(r.get(p), app_link_new);

                                    map1.put("AppLink", app_link.get(r.get(p)));
                                    map1.put("AppCampName", campaign_name.get(r.get(p)));


                                    // The row goes in at one index, with a placeholder at that
                                    // same index in every parallel list, so all lists stay
                                    // aligned. An exception in any step is caught, and the loop
                                    // moves on to the next slot.
                                    mRecyclerViewItems.add(MORE_APPS[p], map1);
                                    msgs.add(MORE_APPS[p], "");
                                    ran_img.add(MORE_APPS[p], 0);
                                    bgList.add(MORE_APPS[p],bgAndFontModels.get(0));
                                    fontList.add(MORE_APPS[p], typefaceList.get(0));
                                    fav_msg.add(MORE_APPS[p], "0");
                                    msg_id.add(MORE_APPS[p], "0");
                                    flurry_id.add(MORE_APPS[p], "0");
                                    lock_msg.add(MORE_APPS[p], "0");



                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                         }

                         if(adapt != null) {
                         adapt.notifyDataSetChanged();}


                    }

                }else {
                    // Otherwise showcnt steps from 1 to 2 and then back to 0, after which a later
                    // call can reach the insert branch again.
                    if( showcnt < 2){
                        showcnt = showcnt +1;
                    }else{
                        showcnt = 0;
                    }
                }
            }

        } else {

            Log.e("AAAAA", "Data incomplete");
        }
    }


    // ///////// More apps code End///////



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The favourites item stops the more-apps work and opens FavoriteActivity, passing
        // isvalentine along. The home arrow takes the same path as the back button, including the
        // interstitial.
        switch (item.getItemId()) {
            case R.id.favmenu:

                if (parser1 != null) {
                    parser1.CloseParserMA();
                }

                stopRunnableMoreapps();

                Intent intent = new Intent(MainActivity.this, FavoriteActivity.class);
                Log.e("click fav", "onOptionsItemSelected: ");
                if (isvalentine) {
                    intent.putExtra("isvalentine", true);
                } else {
                    intent.putExtra("isvalentine", false);
                }
                startActivity(intent);
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Difference of two dates *
     */
    public static int printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Splits the millisecond gap into whole days, hours, minutes and seconds by repeated
        // division and remainder; 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. Only
        // the day count is returned, cast to int. When endDate is earlier, the counts are
        // negative, because long division rounds toward zero.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        Log.e("ZZZZZZZZZ", "  %d days, %d hours, %d minutes, %d seconds%n  " + elapsedDays + "  " + elapsedHours + "  " + elapsedMinutes + "  " + elapsedSeconds);

        return (int) elapsedDays;

    }

    //////rateus///////////////////

    public static void AddRateClicks() {
        // Raises the "rateagain" count by one per call until it reaches 13, after which calls
        // leave it unchanged; both buttons of RATE_DIALOG set it back to 1.
        if (sharedPreferences.getInt("rateagain", 0) < 13) {
            int y = sharedPreferences.getInt("rateagain", 0);
            y++;
            editor.putInt("rateagain", y);
            editor.commit();
            Log.e("clicks ", "" + y);
        }
    }

    /**
     * adLoader must already exist from loadNativeAds, and adRequest must already exist from
     * Req_Admob, which builds it just before calling this.
     */
    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }
    /**
     * Builds a fresh request. Type 1 then loads a native ad with it, and type 4 loads a rewarded
     * ad for c; any other type only builds the request.
     */
    static void Req_Admob(final int Ad_type, final Context c) {

        adRequest = new AdRequest.Builder().build();
        switch (Ad_type) {
            case 1:
                Req_AdmobNative();
                break;

            case 4:
                loadRewardedVideoAd(c);
                break;
        }
    }
    /**
     * The most recent rating dialog, kept static so the button handlers can cancel it.
     */
    public static Dialog dialogR;

    /**
     * Builds the custom rating dialog on the static context. It cannot be dismissed by back or
     * outside taps, so one of its two buttons must be pressed. Both buttons log the choice to
     * Flurry and to the app's analytics and store "rateagain" as 1.
     */
    public static void RATE_DIALOG() {

        View promptsView = View.inflate(context, R.layout.rateus_dialog, null);

        Dialog alert = new Dialog(context);
        dialogR = alert;
        alert.getWindow();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(promptsView);
        alert.setCancelable(false);

        TextView txtMsg = alert.findViewById(R.id.ratedailog_text);
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setText(context.getResources().getString(R.string.rate_us));
        final Button btnYes = alert.findViewById(R.id.btn_yes);
        final Button btnLater = alert.findViewById(R.id.btn_later);

        // Yes opens the store listing through an ACTION_VIEW intent and finishes the static
        // activity before cancelling the dialog.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> rateParams = new HashMap<String, String>();
                rateParams.put("Rate", "Yes I will Clicked");
                FlurryAgent.logEvent("Rate", rateParams);


                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.lovepoems");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                context.startActivity(marketIntent);
                activity.finish();

                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();
                HashMap<String, String> v1 = new HashMap<>();
                v1.put("rate", "Yes_I_will");
                FlurryAgent.logEvent("Rate", v1);
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_will", true, true);

            }
        });

        // Later only sets exitbool and closes the dialog, leaving the screen open.
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> rateParams = new HashMap<String, String>();
                rateParams.put("Rate", "Rate Later Clicked");
                FlurryAgent.logEvent("Rate", rateParams);

                exitbool = true;
                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();
                HashMap<String, String> al = new HashMap<>();
                al.put("rate", "Rate_Later");
                FlurryAgent.logEvent("Rate", al);
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", true, true);

            }
        });

        // Dialog text and button sizes follow the same screen-size buckets as the title in
        // onCreate.
        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txtMsg.setTextSize(32);
            btnYes.setTextSize(30);
            btnLater.setTextSize(30);
        } else if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txtMsg.setTextSize(28);
            btnYes.setTextSize(26);
            btnLater.setTextSize(26);
        } else {
            txtMsg.setTextSize(20);
            btnYes.setTextSize(18);
            btnLater.setTextSize(18);
        }

        // Showing Alert Message

        if (!activity.isFinishing())
            alert.show();

    }

    /**
     * Counts calls in "CTAclicked", starting from 1, and prompts on every call where the count
     * read is a multiple of 4; sp3 must be set by onCreate first. A second counter, "review",
     * picks the kind of prompt: a multiple of 3 gives the custom dialog, anything else gives the
     * in-app review. Trace: at the 4th, 8th and 12th calls the counts read are 4, 8 and 12, with
     * review 1, 2 and 3, so the first two prompts use the in-app review and the third uses
     * RATE_DIALOG.
     */
    public static void rateus() {

        int clicks = sp3.getInt("CTAclicked", 1);

        Log.e("CLICKCOUNT", String.valueOf(clicks));

        sp3.edit().putInt("CTAclicked", clicks + 1).commit();

        if (clicks % 4 == 0) {
            int review = sp3.getInt("review", 1);
            if (review % 3 == 0) {
                sp3.edit().putInt("review", review + 1).commit();
                Log.e("CLICKCOUNTR1", String.valueOf(review));

                RATE_DIALOG();
            } else {
                sp3.edit().putInt("review", review + 1).commit();
                Log.e("CLICKCOUNTR2", String.valueOf(review));
                RateAndReview();
            }
        }
    }

}
