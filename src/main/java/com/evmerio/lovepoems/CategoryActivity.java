/*
 * Runs the app's home screen. It lists poem categories from the bundled database in a three-column
 * grid and, above it, a horizontal list of user-preference entries that is stored as JSON in
 * SharedPreferences. It also runs a "more apps" flow. onResume starts a MoreappsData fetch, and a
 * 200 ms polling runnable waits until the parser reports ready. MoreAppsMethod then copies the
 * parsed parallel lists into static fields, and DisplayPopupAds inserts up to three promo entries
 * into the grid and shows a popup dialog. Almost all state is static, so the static helpers depend
 * on onCreate having set context, activity, the preferences and the lists first.
 */
package com.evmerio.lovepoems;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are mostly static so that the static popup, timer and preference helpers can reach the
 * views, lists and preferences created by the most recent onCreate.
 */
public class CategoryActivity extends AppCompatActivity {
    Typeface face2;
    /**
     * Horizontal list of saved preference entries; it is shown only while the "userpref" flag in
     * MyPrefs12 is true.
     */
    public static RecyclerView user;
    RecyclerView recView;
    ArrayList<String> catt;
    ArrayList<String> cattEng;
    /**
     * Indices 0..n-1 into the more-apps lists; it is shuffled only once every icon file decodes.
     */
    static ArrayList<Integer> moreapps;
    /**
     * category holds the stored names, with fixed feature names and "0" promo placeholders
     * inserted at the same positions as in pgtitle; category_eng keeps the English names in
     * database order.
     */
    static ArrayList<String> category, category_eng;
    public static final String SELECTED_CATEGORY = "";
    /**
     * Display titles for the grid; they stay index-aligned with category and mRecyclerViewItems,
     * because every insert is made at the same position in each list.
     */
    static ArrayList<String> pgtitle;
    public static int maxcount = 2;
    public static TextView heading;
    private static final int REQUEST_CODE = 1234;
    private static final String KEY_SECOND_RECYCLER_DATA = "second_recycler_data"; // Key for storing second RecyclerView data
    public static UserprefAdapter userprefAdapter;
    /**
     * Opens the same "MYPREFERENCE" file as sharedPreferences, through a second editor (editor1)
     * that writes the lock flags.
     */
    static SharedPreferences prefs;
    /**
     * handler and runnable drive the single delayed auto-scroll of the NewMoreApps dialog;
     * onDestroy and the close button remove the pending callback.
     */
    public static Handler handler;
    public static Runnable runnable;
    public static int scroll;
    /**
     * Scroll target counter for the NewMoreApps list; it advances by two per run and, being
     * static, carries over between dialogs.
     */
    public static int count;
    static String subTitle;

    /**
     * Both are dd-MM-yyyy strings; comparing them tells whether this is another open on the same
     * day.
     */
    public static String lastopen, date;
    static int height;
    public static SharedPreferences.Editor editor;
    static SharedPreferences.Editor editor1;
    /**
     * sharedPreferences is "MYPREFERENCE" (open counts, rate flag, timer and consent keys);
     * sharedPreferences1 is "MyPrefs12" (the userpref flag, per-name ids and the JSON preference
     * list).
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences sharedPreferences1;
    /**
     * Prefix for the per-position lock keys, so index 3 is stored as "lockkey3".
     */
    public static String newkey = "lockkey";
    /**
     * Persisted under "lockcounter" in onStop.
     */
    public static int lockCounter;
    /**
     * Handler for changeAdBool; it is created when the class loads, on the thread that loads it.
     */
    public static Handler mHandler = new Handler();
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Base delay in milliseconds for changeAdBool; onStart sets it to 15000 each time the activity
     * starts.
     */
    public static int interstitialTimer;
    /**
     * showbool becomes true when the two-step timer finishes; stopbool gates whether stopRunnable
     * removes callbacks; startbool, when true, makes startRunnable do nothing.
     */
    public static boolean showbool = false;
    public static boolean stopbool = false;
    public static boolean startbool = false;
    /**
     * Set by a real back-press exit; while it is true the favorites menu item does nothing.
     */
    public static Boolean exitbool = false;
    public static boolean check_paused = false;
    static Context context;
    static Activity activity;
    static Typeface face;
    @SuppressLint("StaticFieldLeak")
    static CategoryAdapter madapter;
    public static int devicewidth, deviceheight;
    public static DisplayMetrics displayMetrics;
    static AdRequest adRequest;
    static AdLoader adLoader;
    CardView valentine;
    /**
     * Backing list for the grid: one "ListView Item ***5***#i" string per title, plus the HashMap
     * promo entries that DisplayPopupAds inserts.
     */
    public static List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Grid positions for promo entries; empty until insertAdsInMenuItems sets them to 5, 13 and
     * 21.
     */
    private static int[] MORE_APPS;
    private static MoreappsData parser1;
    DataBaseHelper databaseHelper;
    DataBaseHelperblog helper;
    GifDataBaseHelper gifdatahelper;
    /**
     * Locale string of the current configuration; the data branches compare it with equals("en"),
     * while the layout choice uses contains("en"), so a value such as en_US gets the English
     * layout but the localized data branch.
     */
    public static String trans = "";
    /**
     * Static, so it keeps its value across recreations within the process; it is set by the
     * permission check and by the permission result callback.
     */
    static boolean permission_post_notification = false;
    String[] permissions = new String[]{android.Manifest.permission.POST_NOTIFICATIONS};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every creation so that later pause or state checks start from a not-paused
        // state.
        check_paused = false;
        // Picks the English or translated layout; both keep the screen on while the activity is
        // visible.
        if (String.valueOf(this.getResources().getConfiguration().locale).contains("en")) {
            View view = getLayoutInflater().inflate(R.layout.activity_category, null);
            setContentView(view);
            view.setKeepScreenOn(true);
        } else {
            View view = getLayoutInflater().inflate(R.layout.activity_categorytrans, null);
            setContentView(view);
            view.setKeepScreenOn(true);
        }
        // The static helpers (DisplayPopupAds, NewMoreApps, the preference methods) use these two
        // references, so they must be set before any of those helpers runs.
        CategoryActivity.context = this;
        CategoryActivity.activity = this;
        trans = String.valueOf(this.getResources().getConfiguration().locale);
        // The static list would otherwise keep the previous instance's items, including inserted
        // promo HashMaps, across recreation.
        mRecyclerViewItems = new ArrayList<>();
        mRecyclerViewItems.clear();
        MORE_APPS = new int[0];
        moreapps = new ArrayList<>();
        moreapps.clear();
        // app_name_2 is static and stays empty until MoreAppsMethod fills it, so on a first launch
        // this loop adds nothing; after a recreation it reuses the previous feed's size.
        for (int i = 0; i < app_name_2.size(); i++) {
            moreapps.add(i);
        }
        user = findViewById(R.id.user);
         heading = findViewById(R.id.text);
        // NewMoreApps reads this static displayMetrics later, to size its dialog.
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        deviceheight = displayMetrics.heightPixels;
        devicewidth = displayMetrics.widthPixels;
        // Reset so that onResume shows a popup only after a new fetch completes in this instance.
        showPopupAds = false;
        exitbool = false;
        face = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/caveatbold.ttf");
        // Custom action bar view that holds the app name in the light Roboto face.
        LayoutInflater inflator = (LayoutInflater) CategoryActivity.this.getApplicationContext()
                .getSystemService(CategoryActivity.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflator.inflate(R.layout.actionitem, null);
        v.setKeepScreenOn(true);
        TextView textview1 = v.findViewById(R.id.textview1);
        // Android 13 and above require a runtime grant for posting notifications; once the static
        // flag is true, the request is skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (!permission_post_notification) {
                requestpermissionnotification();
            }
        }
        // Text size in sp by screen bucket: xlarge gets 32, large gets 26, and every other size
        // gets 20.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textview1.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textview1.setTextSize(26);
        } else {
            textview1.setTextSize(20);
        }
        textview1.setText(getResources().getString(R.string.app_name));
        textview1.setTypeface(face, Typeface.BOLD);
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Commits through this editor are synchronous; prefs and editor1 below open the same file.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Uses the static context assigned above, so this must stay after that assignment.
        sharedPreferences1 = CategoryActivity.context.getSharedPreferences("MyPrefs12", Context.MODE_PRIVATE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;

        prefs = getApplicationContext().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor1 = prefs.edit();

        // Passes the database name from resources and the locale string to the helper.
        databaseHelper = new DataBaseHelper(getApplicationContext(), getResources().getString(R.string.dbname), trans);
        gifdatahelper = new GifDataBaseHelper(getApplicationContext());
        helper = new DataBaseHelperblog(getApplicationContext());

        // Copies or opens the three databases. A failure is only printed, and the queries below
        // then run against whatever the helpers can open.
        try {
            databaseHelper.createDataBase();
            gifdatahelper.createDataBase();
            helper.createDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the preference row and its heading only after the "userpref" flag has been set
        // true.
        if (sharedPreferences1.getBoolean("userpref", false)) {
            user.setVisibility(View.VISIBLE);
            heading.setVisibility(View.VISIBLE);
        } else {
            user.setVisibility(View.GONE);
            heading.setVisibility(View.GONE);
        }
        // Daily open count, kept only for the English locale. On the first open of a day,
        // lastopened is set to today, opentimes is set to 1 and the NewMoreApps dialog is shown;
        // each later open that day adds 1 without the dialog.
        if (trans.equals("en")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            date = dateFormat.format(Calendar.getInstance().getTime());
            lastopen = sharedPreferences.getString("lastopened", "0");
            if (lastopen.equals(date)) {
                int opentimes = (sharedPreferences.getInt("opentimes", 0) + 1);
                editor.putInt("opentimes", opentimes);
                editor.commit();
            } else {
                editor.putString("lastopened", date);
                editor.commit();
                editor.putInt("opentimes", 1);
                editor.commit();
                NewMoreApps();
            }
        }


        recView = findViewById(R.id.categorygrid);
        valentine = findViewById(R.id.valentine);

        pgtitle = new ArrayList<>();
        category = new ArrayList<>();
        cattEng = new ArrayList<>();
        category_eng = new ArrayList<>();
        catt = new ArrayList<>();

        if (trans.equals("en")) {

            // For English, the display names and the English names come from the same query, so
            // catt and cattEng hold the same values.
            catt = databaseHelper.getCat();
            cattEng = databaseHelper.getCat();
            // The valentine card opens MainActivity with both "activity" and "category" set to
            // "valentine".
            valentine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("activity","valentine");
                    Intent ii=new Intent(CategoryActivity.this,MainActivity.class);
                    bundle.putString("category","valentine");
                    ii.putExtras(bundle);
                    startActivity(ii);
                }
            });

            // Builds a title by dropping the word "Poems" only when it is the first or last word;
            // middle words are kept. "Love Poems" splits into ["Love","Poems"], so "Love " is kept
            // and the last word is skipped, giving "Love ". A lone "Poems" gives "", and "Sad"
            // gives "Sad ".
            for (int j = 0; j < catt.size(); j++) {
                String temp = catt.get(j);
                category.add(catt.get(j));
                category_eng.add(cattEng.get(j));
                String wordsplit[] = temp.split(" ");
                StringBuffer words = new StringBuffer();
                for (int loop = 0; loop < wordsplit.length; loop++) {
                    if (loop == 0) {
                        if (!wordsplit[loop].equals("Poems")) {
                            words.append(wordsplit[loop] + " ");
                        }
                    } else if (loop == wordsplit.length - 1) {
                        if (!wordsplit[loop].equals("Poems")) {
                            words.append(wordsplit[loop]);
                        }
                    } else {
                        words.append(wordsplit[loop] + " ");
                    }
                }
                pgtitle.add(words.toString());
            }

            // Each add shifts the later titles, so every index refers to the list after the
            // previous inserts. Adding at index 9 needs at least nine entries at that point, which
            // means at least five database categories, or add throws IndexOutOfBoundsException.
            pgtitle.add(0, "Top 100");
            pgtitle.add(1, "Love Stickers");
            pgtitle.add(3, "Love Name Poem");
            pgtitle.add(4, "Love Gifs");
            pgtitle.add(9, "Collage Editor");
            pgtitle.add(10, "PIP Collage");


            // Same inserts at the same positions as pgtitle, so that position i names the same
            // grid cell in both lists.
            category.add(0, "Top 100");
            category.add(1, "Love Stickers");
            category.add(3, "Love Name Poem");
            category.add(4, "Love Gifs");
            category.add(9, "Collage Editor");
            category.add(10, "PIP Collage");

            // Writes false under lockkey+i into MYPREFERENCE for every category position except 0
            // and 2, whose stored values are left as they are.
            for (int i = 0; i < category.size(); i++) {
                if (i == 0 || i == 2) {
                    if (sharedPreferences.getBoolean(newkey + i, true)) {
                        editor1.commit();
                    }

                } else {

                    editor1.putBoolean(newkey + i, false).commit();

                }
            }

        } else {
            // The localized branch takes display names and their English counterparts from
            // separate queries and matches them by index, so cattEng must have at least as many
            // entries as catt. No fixed features are inserted here, and no lock flags are written.
            catt = databaseHelper.getlocaliseCat();
            cattEng = databaseHelper.getlocaliseEngCat();
            for (int j = 0; j < catt.size(); j++) {
                String temp = catt.get(j);
                category.add(catt.get(j));
                category_eng.add(cattEng.get(j));
                String wordsplit[] = temp.split(" ");
                StringBuffer words = new StringBuffer();
                // Same "Poems" trimming as in the English branch, applied to the localized names.
                for (int loop = 0; loop < wordsplit.length; loop++) {
                    if (loop == 0) {
                        if (!wordsplit[loop].equals("Poems")) {
                            words.append(wordsplit[loop] + " ");
                        }
                    } else if (loop == wordsplit.length - 1) {
                        if (!wordsplit[loop].equals("Poems")) {
                            words.append(wordsplit[loop]);
                        }
                    } else {
                        words.append(wordsplit[loop] + " ");
                    }
                }
                pgtitle.add(words.toString());
            }


        }
        // Three equal columns; the lookup gives every cell, promo entries included, a span of 1.
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getApplicationContext(), 3);
        gridlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1; // Every item takes a single column
            }
        });
        recView.setLayoutManager(gridlayoutmanager);

        // Fills the placeholder items, sets the promo positions, and attaches both adapters
        // through loadCategoryMenu.
        insertAdsInMenuItems();


        LinearLayout ll_adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adPlaceHolder = findViewById(R.id.fl_adplaceholder);

        // Banner and native ads load into the layout's ad container; this object also receives the
        // pause, resume and destroy calls below.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, ll_adsLayout, fl_adPlaceHolder);

    }

    /**
     * Rebuilds the grid list as one placeholder string per title, sets promo positions 5, 13 and
     * 21, then builds the adapters. It returns at once if the activity is finishing, and in that
     * case no adapters are attached.
     */
    private void insertAdsInMenuItems() {
        if (activity.isFinishing()) {
            return;
        }
        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }

        // Only plain strings are added here, so DisplayPopupAds finds no HashMap and will insert
        // its promos once.
        for (int i = 0; i < pgtitle.size(); i++) {
            mRecyclerViewItems.add(i, "ListView Item ***" + 5 + "***#" + i);
        }
        MORE_APPS = new int[3];
        MORE_APPS[0] = 5;
        MORE_APPS[1] = 13;
        MORE_APPS[2] = 21;
        Log.e("AAAAAAA","recycler size "+mRecyclerViewItems.size());
        Log.e("MORE_APPS length", "" + MORE_APPS.length);

        for (int i = 0; i < MORE_APPS.length; i++) {
            Log.e("MORE_APPS Position", "" + MORE_APPS[i]);
        }
        Log.e("Display", "*************************No Native No More Apps*************************");
        loadCategoryMenu();
    }
    /**
     * If the notification permission is already granted, only the flag is set; otherwise the
     * system dialog is requested, and its answer arrives in onRequestPermissionsResult under code
     * 1234.
     */
    public void requestpermissionnotification() {
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted
            permission_post_notification = true;
        } else {
            // Permission is not granted, request it
            ActivityCompat.requestPermissions(this, permissions, CategoryActivity.REQUEST_CODE);
        }
    }
    /**
     * Handles only request code 1234; an empty result array, as when the request is interrupted,
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                permission_post_notification = true;
            } else {
                // Permission denied
                permission_post_notification = false;
            }
        }
    }

    /**
     * 0 means the next run of changeAdBool schedules the delayed step; 1 means the next run
     * completes the timer.
     */
    static int timerStep = 0;

    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            // This is a two-step timer. The first run only schedules a second run. The second run
            // raises showbool and resets timerStep. The delay is tripled while "applaunched" is at most 3.
            // With the 15000 ms timer set in onStart, the delay is 45000 ms on early launches and
            // 15000 ms afterwards.
            int day = 3;
            if (timerStep == 0) {
                timerStep = timerStep + 1;
                int showaftr = interstitialTimer;
                showaftr = ((sharedPreferences.getInt("applaunched", 0) <= (day)) ? interstitialTimer * 3 : showaftr);
                mHandler.postDelayed(changeAdBool, showaftr);
            } else {
                showbool = true;
                timerStep = 0;
                // stopRunnable removes pending changeAdBool callbacks only while stopbool is true.
                stopRunnable();
            }
        }
    };

    /**
     * Refills placeholders if the list is empty, then builds the grid adapter over the live title,
     * category and item lists. DisplayPopupAds later inserts into those same lists and calls
     * notifyDataSetChanged. It also attaches the preference row's adapter, built from the saved
     * JSON.
     */
    public void loadCategoryMenu() {
        if (activity.isFinishing()) {
            return;
        }
        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < pgtitle.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***" + 5 + "***#" + i);
            }
        }
        Log.e("Display", " *************************only load menu*************************");
        madapter = new CategoryAdapter(this, pgtitle, category, category_eng, mRecyclerViewItems);

        recView.setAdapter(madapter);
        user.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<UserprefModel> savedData = getSavedData();
        userprefAdapter = new UserprefAdapter(savedData,context,sharedPreferences1,activity);
        user.setAdapter(userprefAdapter);

    }
    /**
     * Appends an entry, then sets each entry's id to the int stored under its name in MyPrefs12 (0
     * when absent), sorts by that id from highest to lowest and saves. Names are not checked, so
     * adding the same name twice keeps two entries. userprefAdapter must already exist, which
     * loadCategoryMenu or onResume ensures.
     */
    public static void addDataToSecondRecyclerView(int id, String name, int imageResource) {
        List<UserprefModel> savedData = getSavedData();
        savedData.add(new UserprefModel(id, name, imageResource));
        for (int i = 0; i < savedData.size(); i++) {
            UserprefModel category = savedData.get(i);
            category.setId(CategoryActivity.sharedPreferences1.getInt(category.getName(), 0));
        }
        Collections.sort(savedData, new Comparator<UserprefModel>() {
            @Override
            public int compare(UserprefModel category1, UserprefModel category2) {
                // Reversed arguments give descending order; for stored values A=3 and B=7, B comes
                // first. Integer.compare avoids the overflow that subtraction could cause, and
                // Collections.sort is stable, so equal ids keep their saved order.
                return Integer.compare(category2.getId(), category1.getId());
            }
        });
        saveData(savedData);
        // Notify the adapter that the data has changed
        userprefAdapter.notifyDataSetChanged();
    }
    /**
     * Serializes the whole list to JSON under the same key that getSavedData reads; apply writes
     * to disk asynchronously.
     */
    public static void saveData(List<UserprefModel> data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        sharedPreferences1.edit().putString(KEY_SECOND_RECYCLER_DATA, json).apply();
    }

    /**
     * Returns a new list on each call. A missing or empty value yields an empty list, and the
     * TypeToken keeps UserprefModel as the element type, so Gson does not produce maps.
     */
    public static List<UserprefModel> getSavedData() {
        String json = sharedPreferences1.getString(KEY_SECOND_RECYCLER_DATA, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserprefModel>>() {}.getType();
            return gson.fromJson(json, listType);
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Same re-ranking as addDataToSecondRecyclerView, but without adding an entry; it needs an
     * existing userprefAdapter.
     */
    public static void getupdatedata() {
        List<UserprefModel> savedData = getSavedData();
        for (int i = 0; i < savedData.size(); i++) {
            UserprefModel category = savedData.get(i);
            category.setId(CategoryActivity.sharedPreferences1.getInt(category.getName(), 0));
        }
        Collections.sort(savedData, new Comparator<UserprefModel>() {
            @Override
            public int compare(UserprefModel category1, UserprefModel category2) {
                return Integer.compare(category2.getId(), category1.getId());
            }
        });

        saveData(savedData);
        // Notify the adapter that the data has changed
        userprefAdapter.notifyDataSetChanged();
    }
    /**
     * Empties the adapter's data and stores an empty JSON array, so getSavedData also returns an
     * empty list afterwards.
     */
    public static void clearSecondRecyclerViewData() {
        // Clear the data in the recommendation list
        userprefAdapter.clearData();
        // Clear the saved data in shared preferences
        saveData(new ArrayList<UserprefModel>());

        // Notify the adapter that the data has changed
        userprefAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the feed parser if one exists and stops the readiness polling, so no delayed poll
     * runs against a closed parser.
     */
    public static void closeParser() {
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
    }

    /**
     * Wraps the base context through Utils.newchangeLang, using the "languagetoload" value from
     * "MyPref", or "en" when it is unset.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Utils.newchangeLang(base,
                base.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).
                        getString("languagetoload", "en")));
    }

    /**
     * Replaces the requested override with the application's current configuration.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    /**
     * A popup appears here only when an earlier fetch finished (showPopupAds). A new fetch then
     * starts, unless one is already polling. The preference adapter is rebuilt from the saved JSON
     * so that the row reflects changes saved elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (showPopupAds) {
            DisplayPopupAds();
            MoreAppsDisplayMethod(context);
        }
        startRunnableMoreapps();
        if (sharedPreferences1.getBoolean("userpref", false))
        {
            user.setVisibility(View.VISIBLE);
            heading.setVisibility(View.VISIBLE);

        }
        List<UserprefModel> savedData = getSavedData();
        userprefAdapter = new UserprefAdapter(savedData,context,sharedPreferences1,activity);
        // Set the adapter of the second RecyclerView to the new adapter
        user.setAdapter(userprefAdapter);

    }


    /**
     * Resets the interstitial base delay to 15000 ms and opens an analytics session that onStop
     * ends; notifyDataSetChanged needs the userprefAdapter created during onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

        interstitialTimer = 15 * 1000;
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(CategoryActivity.this);
        FlurryAgent.logEvent("Love Poems Launched");
        Log.e("aa", "tracker -  launched  ");
        if(sharedPreferences1.getBoolean("userpref", false)) {
            user.setVisibility(View.VISIBLE);
            heading.setVisibility(View.VISIBLE);
        }

        userprefAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing s_popupads makes the next popup build a new shuffled order; the parser is closed
     * and polling stopped so that none of it runs while the activity is stopped.
     */
    @Override
    protected void onStop() {
        s_popupads = false;

        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        editor.putInt("lockcounter", lockCounter).apply();
        FlurryAgent.onEndSession(this);
        Log.e("AAAA", "ONSTOP");
        super.onStop();
    }


    /**
     * With "rateagain" unset (default 8) or equal to 8, the first back press only stores 0 and the
     * activity stays. Any other value exits after the fetch is shut down. On a fresh install, the
     * first press stays and the second one leaves.
     */
    @Override
    public void onBackPressed() {
        if (sharedPreferences.getInt("rateagain", 8) == 8) {
            editor.putInt("rateagain", 0);
            editor.commit();
        } else {
            exitbool = true;
            s_popupads = false;

            if (parser1 != null) {
                parser1.CloseParserMA();
            }
            stopRunnableMoreapps();
            showPopupAds = false;
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
    }

    /**
     * Dismisses any open popup so that its window does not outlive the activity. The auto-scroll
     * callback is removed only when the NewMoreApps dialog is still showing; its close button
     * removes it otherwise.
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
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (newMoreAppsDialog != null && newMoreAppsDialog.isShowing()) {
            newMoreAppsDialog.dismiss();
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainpage_menu, menu);
        return true;
    }

    /**
     * Home is routed through onBackPressed, so it follows the same "rateagain" rule. Language
     * selection opens LanguageChooser with SINGLE_TOP. Favorites first stops the more-apps fetch.
     * Every case then reaches the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.lang:

                Intent intent=new Intent(this,LanguageChooser.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                break;
            case R.id.favmenu:
                if (!exitbool) {
                    s_popupads = false;

                    if (parser1 != null) {
                        parser1.CloseParserMA();
                    }
                    stopRunnableMoreapps();
                    showPopupAds = false;
                    Intent favIntent = new Intent(CategoryActivity.this, FavoriteActivity.class);
                    startActivity(favIntent);

                }
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(menuitem);
    }


    /**
     * When startbool is false, this resets the step and runs the first step at once, which only
     * posts the delayed second step; showbool and stopbool are cleared afterwards.
     */
    public static void startRunnable() {
        if (!startbool) {
            timerStep = 0;
            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAA", "starrunnable");
        } else {
            Log.e("AAAA", "starrunnableelse");
        }
    }

    /**
     * Cancels a pending timer step only when stopbool is true; otherwise it has no effect.
     */
    public static void stopRunnable() {
        if (stopbool) {
            mHandler.removeCallbacks(changeAdBool);
        }
    }

    static void Req_AdmobNative() {

    }

    /**
     * Builds the shared AdRequest. When "googleads_consent_np" is true, it adds the AdMob
     * "npa"="1" extra so that non-personalized ads are requested. FromNative equal to 1 also calls
     * Req_AdmobNative.
     */
    static void Req_Admob(int FromNative) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (FromNative == 1) {
            Req_AdmobNative();
        }
    }


    /**
     * Posts changeAdBoolMoreapps every 200 ms until the parser is ready.
     */
    private static Handler mHandlerMoreapps = new Handler();
    /**
     * True while a fetch is polling; it stops startRunnableMoreapps from starting a second parser,
     * and stopRunnableMoreapps returns early when it is false.
     */
    private static boolean startboolMoreapps = false;
    /**
     * These static lists are parallel, so one index names one app across all of them;
     * MoreAppsMethod replaces them with the parser's lists.
     */
    private static ArrayList<String> ldesc_2 = new ArrayList<>();
    private static ArrayList<String> app_name_2 = new ArrayList<>();
    private static ArrayList<String> icon_name_2 = new ArrayList<>();
    private static ArrayList<String> btn_text_2 = new ArrayList<>();
    private static ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
    private static ArrayList<String> app_link_2 = new ArrayList<>();
    private static ArrayList<String> short_dec = new ArrayList<>();
    private static ArrayList<String> campaign_name_2 = new ArrayList<>();
    private static ArrayList<String> install_btncolor_2 = new ArrayList<>();
    private static ArrayList<String> install_textcolor_2 = new ArrayList<>();
    /**
     * The source and medium values are embedded in the referrer query of every promo link.
     */
    private static String source = "Love_Poems";
    private static String mediumpopupbanner = "Moreapps_PopupBanner";


    /**
     * Needs a ready parser1. It copies every parallel list, rebuilds moreapps as 0..n-1, tries the
     * popup (which can also insert the grid promos), then checks the icons.
     */
    private static void MoreAppsMethod() {
        ldesc_2 = parser1.getLongDescription();
        app_name_2 = parser1.getAppName();
        icon_name_2 = parser1.getIcon();
        btn_text_2 = parser1.getButtonText();
        bigbanner1_name_2 = parser1.getBigBanner1();
        app_link_2 = parser1.getAppLink();
        short_dec = parser1.getShortDescription();
        campaign_name_2 = parser1.getCampaignName();
        install_btncolor_2 = parser1.getInstallButtonColor();
        install_textcolor_2 = parser1.getInstallTextColor();

        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);
        Log.e("appname####", "----" + app_name_2);
        moreapps = new ArrayList<Integer>();
        moreapps.clear();
        for (int i = 0; i < app_name_2.size(); i++) {
            moreapps.add(i);
        }
        Log.e("AAAAAA", "app name = " + app_name_2.size() + "     moreapps = " + moreapps.size());
        DisplayPopupAds();
        if (moreapps.size() > 0)
            MoreAppsDisplayMethod(context);


    }

    /**
     * Removes the pending poll and clears the running flag, so a later onResume can start a new
     * fetch.
     */
    private static void stopRunnableMoreapps() {
        if (!startboolMoreapps) {
            return;
        } else {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Counts the icons that decode from the app's files directory. A missing file raises
     * FileNotFoundException, an IOException, and counts as missing. A file that exists but does
     * not decode counts neither way. It returns early if the icon list is shorter than the name
     * list. For four apps with one icon absent, decoded is 3 and missing is 1, so icons are
     * downloaded again and moreapps is not shuffled.
     */
    private static void MoreAppsDisplayMethod(Context context) {
        int decoded = 0, missing = 0;

        for (int i = 0; i < app_name_2.size(); i++) {
            try {
                File file;
                try {
                    String iconName = icon_name_2.get(i);
                    file = new File(context.getFilesDir().getAbsolutePath(), iconName);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream in = new FileInputStream(file);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                if (bmp != null) {
                    decoded++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                missing++;
            }

        }
        // Any missing icon asks the parser to download the "icon" set again.
        if (missing <= app_name_2.size() && missing > 0) {
            parser1.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }
        // moreapps is shuffled only when every icon decoded.
        if (decoded != app_name_2.size()) {
            Log.e("AAAAA", "Data incomplete");
        } else {
            try {
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAAAAAA", "moreapps " + moreapps);

        }
    }

    /**
     * StrictMode's permitAll policy turns off its thread checks for this thread before the parser
     * is created. The flag is set first so that repeated resumes do not start a second fetch. The
     * first poll runs at once.
     */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this, "https://assets.example/android/popupbanner_xml/lovepoems.xml", "popupbanner", 0, 0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Keeps polling every 200 ms with no limit until the parser reports ready or polling is
     * stopped. On ready, it stops polling, loads the data and sets showPopupAds, so the next
     * onResume shows a popup.
     */
    private static Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };

    /**
     * showPopupAds is true only after a fetch has completed and until the next stop, back-exit or
     * new fetch resets it.
     */
    public static boolean showPopupAds = false;

    /**
     * s_popupads is true once r has been shuffled in this session. cnt is the next position in r,
     * ran is the app index being shown, isDialogOpened blocks another popup until one is closed,
     * and showcnt spaces out the popups.
     */
    public static Boolean s_popupads = false;
    public static int cnt = 0;
    static ArrayList<Integer> r = new ArrayList();
    static int ran = 0;
    static Dialog dialog;
    static boolean isDialogOpened = false;
    public static int showcnt = 0;

    /**
     * Returns while the NewMoreApps dialog is showing. It then requires every big banner to decode
     * before it does anything further. Apart from that, a popup is shown only when no popup is
     * open and showcnt is 0. Eligible calls take showcnt 0 to shown and 1, then 1 to 2, then 2 to
     * 0, so one popup appears in every three eligible calls.
     */
    public static void DisplayPopupAds() {
        if (newMoreAppsDialog != null && newMoreAppsDialog.isShowing()) {
            return;
        }
        int decoded = 0, missing = 0;

        // The banner check works like the icon check, except that running out of memory while
        // decoding also stops the method.
        for (int i = 0; i < app_name_2.size(); i++) {
            try {
                File file;
                try {
                    String bigbanner1 = bigbanner1_name_2.get(i);
                    file = new File(context.getFilesDir().getAbsolutePath(), bigbanner1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream in = new FileInputStream(file);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                if (bmp != null) {
                    decoded++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                missing++;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }

        }
        // Any missing banner asks the parser to download the "popupbanner" set again, when a
        // parser exists.
        if (missing <= app_name_2.size() && missing > 0) {
            if (parser1 != null) {
                parser1.DownloadImageAgain("popupbanner");
            }

            Log.e("AAAAA", "download image again");
        }
        if (decoded != app_name_2.size()) {
            Log.e("AAAAA", "Data incomplete");
        } else {
            if (!isDialogOpened) {
                if (showcnt == 0) {
                    isDialogOpened = true;
                    showcnt = 1;
                    if (!s_popupads) {
                        // r holds a shuffled order of app indices, built afresh once per session
                        // while s_popupads is false and rebuilt if emptied.
                        r.clear();
                        for (int i = 0; i < btn_text_2.size(); i++) {
                            r.add(i);
                        }
                        Collections.shuffle(r);
                        s_popupads = true;
                    }
                    if (r.size() == 0 || r == null) {

                        for (int i = 0; i < btn_text_2.size(); i++) {
                            r.add(i);
                        }
                        Collections.shuffle(r);
                        s_popupads = true;
                    }
                    Log.e("AAAAAA", ran+"   "+r + "    " + cnt);

                    // Promos are inserted only when the grid list holds no HashMap yet, so
                    // repeated popups do not add them again.
                    int found_hash_map_obj = 0;
                    for (int i = 0; i < (mRecyclerViewItems.size()); i++) {
                        Object item = mRecyclerViewItems.get(i);
                        if (item instanceof HashMap<?, ?>) {
                            found_hash_map_obj = 1;
                        }
                    }
                    if (found_hash_map_obj == 0) {
                        // Takes the first MORE_APPS.length shuffled apps; a feed of fewer apps
                        // fills only as many slots as r holds.
                        for (int next_Index = 0; next_Index < MORE_APPS.length && next_Index < r.size(); next_Index++) {
                            HashMap<String, String> itemHashMap = new HashMap<>();
                            itemHashMap.put("AppName", app_name_2.get(r.get(next_Index)));
                            itemHashMap.put("AppBigBanName", bigbanner1_name_2.get(r.get(next_Index)));
                            itemHashMap.put("AppShortDesc", short_dec.get(r.get(next_Index)));
                            itemHashMap.put("AppBtnColor", install_btncolor_2.get(r.get(next_Index)));
                            itemHashMap.put("AppBtnTextColor", install_textcolor_2.get(r.get(next_Index)));
                            itemHashMap.put("AppLink", app_link_2.get(r.get(next_Index)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(r.get(next_Index)) + "_Icon%26utm_campaign%3D" + campaign_name_2.get(r.get(next_Index)) + "_Icon");
                            itemHashMap.put("AppCampName", campaign_name_2.get(r.get(next_Index)));

                            // The promos insert in order at 5, 13 and 21, each after the previous
                            // inserts have shifted the list. Any index beyond the current size is
                            // skipped. With 16 items: insert at 5 gives 17, insert at 13 gives 18,
                            // and 21 is skipped. pgtitle and category receive a "0" at the same
                            // index to stay aligned.
                            int index = MORE_APPS[next_Index];
                            if ((index) <= (mRecyclerViewItems.size())) {
                                if ((index) >= 0) {
                                    mRecyclerViewItems.add(index, itemHashMap);
                                    pgtitle.add(MORE_APPS[next_Index], "0");
                                    category.add(MORE_APPS[next_Index], "0");
                                }
                            }
                            Log.i("SizeOfList", String.valueOf((mRecyclerViewItems.size())));
                            Log.i("SizeOfList", String.valueOf(pgtitle.size()));

                        }
                        if(madapter!=null){
                            madapter.notifyDataSetChanged();
                        }
                    }

                    Log.e("More Apps Sequence :", "%%%%%%%%%%% Main ");

                    Log.e("Display", " *************************More Apps added*************************");
                    // Takes the next app from the shuffled order, and cnt wraps around; with four
                    // entries, cnt runs 0, 1, 2, 3, 0.
                    if (r.size() != 0) {
                        ran =  r.get(cnt);
                    } else {
                        return;
                    }
                    if (cnt == r.size() - 1) {
                        cnt = 0;

                    } else {
                        cnt = cnt + 1;
                    }

                    Log.e("AAAAAARANDOM", ran+"   "+r + "    " + cnt);
                    // The dialog cannot be cancelled, so it closes only through the close button
                    // or a click on the banner or button, and each of these also clears
                    // isDialogOpened.
                    face = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    View view = View.inflate(context, R.layout.fullpage_dialog, null);
                    view.setKeepScreenOn(true);
                    dialog = new Dialog(context);
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    ImageView closebtn = dialog.findViewById(R.id.closebtn);
                    closebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            isDialogOpened = false;
                        }
                    });
                    TextView textView = dialog.findViewById(R.id.displayads_text);
                    // ldesc_2, btn_text_2 and the colour lists are indexed by ran, so they must be
                    // as long as the list that r was built from.
                    textView.setText(ldesc_2.get(ran));
                    textView.setTypeface(face);
                    textView.setTextColor(Color.BLACK);
                    ImageView imageView = dialog.findViewById(R.id.displayads_img);
                    try {
                        // If the banner file cannot be opened, the image is cleared instead and
                        // the dialog still shows.
                        String bannerName = bigbanner1_name_2.get(ran);
                        File file = new File(context.getFilesDir().getAbsolutePath(), bannerName);
                        FileInputStream in = new FileInputStream(file);
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        imageView.setImageBitmap(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageView.setImageBitmap(null);
                    }
                    Button button = dialog.findViewById(R.id.displayads_btn);
                    button.setText(btn_text_2.get(ran));
                    button.setTypeface(face);
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse.
                    button.setBackgroundColor(Color.parseColor(install_btncolor_2.get(ran)));
                    button.setTextColor(Color.parseColor(install_textcolor_2.get(ran)));
                    // The shown entry is captured so later popups cannot change what a click opens
                    int finalRan = ran;
                    // Logs the campaign as two analytics events and a tracker event, closes the
                    // dialog, then opens the app link with a referrer whose content and campaign
                    // values end in "_PopupBanner".
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("moreapps", campaign_name_2.get(finalRan));
                            FlurryAgent.logEvent("MoreApps Popup Banner", params);

                            Map<String, String> params1 = new HashMap<String, String>();
                            params1.put("popupbanner", campaign_name_2.get(finalRan));
                            FlurryAgent.logEvent("MoreApps", params1);
                            MyApplication.eventAnalytics.trackEvent("MoreApps", "popupbanner", campaign_name_2.get(finalRan), true, true);
                            Log.e("aa", "tracker -  launched");
                            dialog.dismiss();
                            isDialogOpened = false;
                            // %3D and %26 are the encoded '=' and '&', so all the utm pairs stay
                            // inside the single referrer parameter of the link.
                            Uri uri = Uri.parse(app_link_2.get(finalRan) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(finalRan) + "_PopupBanner");

                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    });
                    // Tapping the banner image behaves exactly like the install button.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            Map<String, String> params = new HashMap<String, String>();
                            params.put("moreapps", campaign_name_2.get(finalRan));
                            FlurryAgent.logEvent("MoreApps Popup Banner", params);

                            Map<String, String> params1 = new HashMap<String, String>();
                            params1.put("popupbanner", campaign_name_2.get(finalRan));
                            FlurryAgent.logEvent("MoreApps", params1);
                            MyApplication.eventAnalytics.trackEvent("MoreApps", "popupbanner", campaign_name_2.get(finalRan), true, true);
                            Log.e("aa", "tracker -  launched");
                            dialog.dismiss();
                            isDialogOpened = false;
                            Uri uri = Uri.parse(app_link_2.get(finalRan) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(finalRan) + "_PopupBanner");

                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    });
                    // Shows only while the activity is not finishing; a failure to show is caught
                    // and printed.
                    try {
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(showcnt<2){
                    showcnt++;
                }
                else {
                    showcnt = 0;
                }
            }
        }


    }

    /**
     * Static so that onDestroy and DisplayPopupAds can check whether it is showing.
     */
    static Dialog newMoreAppsDialog;


    /**
     * Builds and shows a dialog with a horizontal list of six entries, sized to 35% of the display
     * height, so a 2000 px tall display gives 700 px. It needs context, activity and
     * displayMetrics from onCreate, which calls it after setting all three.
     */
    public static void NewMoreApps(){


        View view = View.inflate(context, R.layout.moreapps_new_layout, null);
        view.setKeepScreenOn(true);
        newMoreAppsDialog = new Dialog(context);
        newMoreAppsDialog.getWindow();
        newMoreAppsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newMoreAppsDialog.setContentView(view);
        newMoreAppsDialog.setCancelable(false);
        newMoreAppsDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        newMoreAppsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.e("dialog1", "DisplayPopupAds: "+newMoreAppsDialog);
        ImageView closebtn = newMoreAppsDialog.findViewById(R.id.new_moreapp_closebtn);
        deviceheight = displayMetrics.heightPixels;
        devicewidth = displayMetrics.widthPixels;


        final RecyclerView recyclerView = newMoreAppsDialog.findViewById(R.id.recycler);
        RelativeLayout relativeLayout = newMoreAppsDialog.findViewById(R.id.relative);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.height = (int) (deviceheight * 0.35);
        // imgarray, link and msg are parallel: entry i uses image i, link i and label i. The first
        // entry pairs with the literal "noclick" instead of a URL and has an empty label.
        int [] imgarray = {R.drawable.manblack,R.drawable.loveletter,R.drawable.bfmsgs,R.drawable.gfmsgs,R.drawable.husbandmsgs,R.drawable.wifemsgs};
        String [] link = {"noclick","https://play.google.com/store/apps/details?id=com.romantic.boyfriend.girlfriend.love.letters&referrer=utm_source%3Dlovepoems-charactermoreapps", "https://play.google.com/store/apps/details?id=com.evmerio.lovemessageforbf&referrer=utm_source%3Dlovepoems-charactermoreapps", "https://play.google.com/store/apps/details?id=com.evmerio.lovemessageforgf&referrer=utm_source%3Dlovepoems-charactermoreapps","https://play.google.com/store/apps/details?id=com.evmerio.husbandmessages&referrer=utm_source%3Dlovepoems-charactermoreapps","https://play.google.com/store/apps/details?id=com.evmerio.wifemessages&referrer=utm_source%3Dlovepoems-charactermoreapps"};
        String[] msg = {"","love letter","Bf msgs","Gf msgs","husband msgs","wife msgs"};
        newmoreappadapter adapter = new newmoreappadapter(context, imgarray,link,msg);
        handler = new Handler();
        scroll = 6500;
        adapter.getItemCount();
        // Posted once, 6500 ms after creation, and it does not repost itself. With count 0, it
        // raises count to 2 and scrolls toward position 5. It also makes the close button visible.
        // When count equals the item count, it starts again from 0.
        runnable = new Runnable() {
            public void run() {
                if (count == adapter.getItemCount()) {
                    count = 0;
                }
                if (count < adapter.getItemCount()) {

                    count++;
                    count++;
                    recyclerView.smoothScrollToPosition(count + 3);
                    closebtn.setVisibility(View.VISIBLE);

                }

            }
        };
        handler.postDelayed(runnable, scroll);
        // Dismisses the dialog, clears isDialogOpened, removes the pending scroll and logs the
        // cancel.
        closebtn.setOnClickListener(v -> {
            newMoreAppsDialog.cancel();
            newMoreAppsDialog.dismiss();

            isDialogOpened= false;
            handler.removeCallbacks(runnable);
            MyApplication.eventAnalytics.trackEvent("MoreApps", "new_popup", "canceled", false, false);

        });

        // The overridden smooth scroll takes 2 ms per pixel, since LinearSmoothScroller treats
        // this value as milliseconds per pixel; a 1000 px scroll takes about two seconds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 2f;
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);

            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Shows only while the activity is not finishing; a failure to show is caught and printed.
        try {
            if (!activity.isFinishing()) {
                newMoreAppsDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
