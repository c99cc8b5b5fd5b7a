/*
 * Shows the user's favourite poems, either the regular or the Valentine set, as a list of cards
 * with buttons to unmark, copy, share as text or image, save to the gallery, restyle and
 * personalise. onCreate reads the texts, ids and favourite flags from DataBaseHelper, fills the
 * static background palette, draws one background per poem into bgList and hands these lists to
 * the nested adapter, which changes the same lists when a row is unmarked or restyled. Share taps
 * raise a counter in SharedPreferences, and onBackPressed reads it to choose between the rate
 * dialog and leaving with an interstitial ad. The lifecycle callbacks forward to the ad helpers
 * and open and close a Flurry analytics session.
 */
package com.evmerio.lovepoems;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evmerio.lovepoems.activity.cm_CustomActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FavoriteActivity extends AppCompatActivity {
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    /**
     * Preferences file "MYPREFERENCE" and its editor, assigned in onCreate. onBackPressed,
     * AddRateClicks and Req_Admob reach them through these statics, so an onCreate must have run
     * first. The "rateagain" share counter and the ad consent flag are stored here.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor, editorAds;
    public static SharedPreferences sharedPreferencesAds;
    public static Typeface msgTypeFace;
    /**
     * Copied from the "lockcounter" preference in onCreate, with 0 when the key is absent.
     */
    public static int lockCounter;
    /**
     * Background palette of the current mode. Each entry pairs a drawable or colour resource with
     * the text colour used on it. Indexes drawn by generateRandomNumberBg and stepped by the
     * restyle tap point into this list.
     */
    public static ArrayList<BGandFontModel> bgAndFontModels = new ArrayList<>();

    /**
     * The most recently created FavoriteActivity. The rate dialog's Later button passes it to the
     * interstitial helper.
     */
    static Activity activity;

    /**
     * Shared native-ad loader and request used by Req_AdmobNative. Req_Admob builds adRequest, and
     * adLoader must be non-null before Req_AdmobNative runs.
     */
    static AdLoader adLoader;

    static AdRequest adRequest;
    /**
     * Screen height in pixels, taken by onCreate from the default display metrics.
     */
    static int height;
    TextView Favorite_Empty;
    new_list adapt;
    RecyclerView list;

    DataBaseHelper baseHelper;
    /**
     * msgs holds the favourite texts as HTML, msg_id their database ids as numeric strings, and
     * fav_msg each id's favourite flag, which the adapter parses as 0 or 1. Index i of all three
     * refers to the same poem, and the adapter removes from them together.
     */
    ArrayList<String> msgs = new ArrayList<>();
    ArrayList<String> msg_id = new ArrayList<>();
    ArrayList<String> fav_msg = new ArrayList<>();
    Typeface face, face2;
    String msg3;
    private NativeAd nativeAd;
    /**
     * One palette entry per favourite, chosen in generateBgAndFontList. The adapter receives it as
     * both bg_img and bgList and overwrites an entry when a row is restyled.
     */
    static ArrayList<BGandFontModel> bgList = new ArrayList<>();
    /**
     * Message fonts loaded from assets in onCreate and rebuilt on each creation. The adapter reads
     * a row's font from it by position and overwrites slots on restyle.
     */
    static ArrayList<Typeface> typefaceList;

    /**
     * Per-message random fonts filled by generateBgAndFontList.
     */
    static ArrayList<Typeface> fontList = new ArrayList<>();

    /**
     * Window of recent picks shared by both random-number methods. It never holds more than 5
     * indexes.
     */
    ArrayList<Integer> values = new ArrayList<>();

    /**
     * Locale string of the current configuration, set in onCreate. "en" selects the default
     * favourites query, and "ar" changes the row buttons in the adapter.
     */
    String trans = "";
    RelativeLayout maincontainer;
    Boolean colorBackgrounds;
    /**
     * Set from the "isvalentine" intent extra. It selects the Valentine title, queries and update
     * calls, and because it is static it keeps the value from the latest opening.
     */
    static Boolean isvalentine=false;
    /**
     * Plain text of the poem most recently sent to personalisation.
     */
    private static String greeting;
    /**
     * Background drawables in the same order as the image palette in onCreate, 40 entries. Within
     * this class only its length is used here, as the bound of the random background index.
     */
    public static Integer[] imgname = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg7, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16,
            R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20, R.drawable.bg21,
            R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25,
            R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29,
            R.drawable.bg30, R.drawable.bg31, R.drawable.bg32, R.drawable.bg34,
            R.drawable.bg35, R.drawable.bg37, R.drawable.bg38, R.drawable.bg39,
            R.drawable.bg40, R.drawable.bg41, R.drawable.bg43, R.drawable.bg44, R.drawable.bg45};

    /**
     * Banner and native ad helper, created at the end of onCreate. onResume, onPause and onDestroy
     * forward to it.
     */
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Stored first, so the static handle is in place for the rate dialog's Later button.
        activity=this;

        sharedPreferences = this.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        lockCounter = sharedPreferences.getInt("lockcounter", 0);
        MyApplication myApplication = (MyApplication) getApplication();

        isvalentine = getIntent().getBooleanExtra("isvalentine", false);
        // The action bar shows a custom title view instead of the default title. Its text depends
        // on the Valentine flag, and its size depends on the screen class checked below.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = inflater.inflate(
                R.layout.actionitem, null);
        TextView mTitleTextView = customView.findViewById(R.id.textview1);

        if (isvalentine)
        {
            mTitleTextView.setText("Valentines Favorites");
        }else {
            mTitleTextView.setText(getResources().getString(R.string.favorites));
        }

        // Home-as-up shows the up arrow that onOptionsItemSelected routes to onBackPressed. These
        // calls assume the theme supplies an action bar, because otherwise getSupportActionBar
        // returns null.
        getSupportActionBar().setCustomView(customView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // roboto_light styles the title and satisfyregular styles the empty-list label.
        face = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/satisfyregular.ttf");
        Favorite_Empty = findViewById(R.id.empty_view);
        // Locale.toString gives the language alone, such as "en", only when the locale has no
        // country. With "en_US" the equals("en") test below fails, and the localized favourites
        // query is used instead.
        trans = String.valueOf(getResources().getConfiguration().locale);

        SharedPreferences shared = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // A missing key reads as false, which means image backgrounds.
        colorBackgrounds = shared.getBoolean("123", false);

        // colorBackgrounds (key "123" in "MySharedPref") selects plain colours instead of image backgrounds.
        // It drives the list filled here, the random range, the white list background and how the
        // background is read back for personalisation. bgAndFontModels is static, so it is
        // emptied first and holds only the palette of the current mode.
        bgAndFontModels.clear();
        if (!colorBackgrounds) {
            // Each entry fixes the text colour shown on that image. The order matches imgname, so
            // entry i here is imgname[i].
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg1, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg2, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg3, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg4, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg5, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg7, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg9, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg10, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg11, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg12, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg13, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg14, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg15, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg16, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg17, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg18, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg19, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg20, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg21, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg22, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg23, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg24, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg25, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg26, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg27, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg28, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg29, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg30, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg31, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg32, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg34, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg35, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg37, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg38, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg39, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg40, "#FFFFFF"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg41, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg43, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg44, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.drawable.bg45, "#000000"));
        } else {
            // All 20 colour entries use black text. generateRandomNumberBg draws below 20, and the
            // restyle tap stops at index 19, so both stay within these entries.
            bgAndFontModels.add(new BGandFontModel(R.color.clr1, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr2, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr3, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr4, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr5, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr6, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr7, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr8, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr9, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr10, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr11, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr12, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr13, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr14, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr15, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr16, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr17, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr18, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr19, "#000000"));
            bgAndFontModels.add(new BGandFontModel(R.color.clr20, "#000000"));
        }

        // Masks the size class out of screenLayout. Extra-large screens get 32sp text, large
        // screens 26sp, and every other value, including an undefined size, 20sp.
        int screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                mTitleTextView.setTextSize(32);
                Favorite_Empty.setTextSize(32);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                mTitleTextView.setTextSize(26);
                Favorite_Empty.setTextSize(26);
                break;
            default:
                mTitleTextView.setTextSize(20);
                Favorite_Empty.setTextSize(20);
                break;
        }
        mTitleTextView.setTypeface(face, Typeface.BOLD);

        // The helper opens the database named by R.string.dbname and also receives the locale
        // string.
        baseHelper = new DataBaseHelper(this, getResources().getString(R.string.dbname), trans);
        // Stores the screen height in the static height field.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;

        // Chooses the query pair: Valentine favourites when the extra is set, otherwise the
        // default favourites for "en" and the localized ones for any other locale string. The loop
        // below indexes msg_id by the positions of msgs, so both lists must be the same length,
        // and a non-numeric id throws NumberFormatException.
        if (isvalentine)
        {
            msgs = baseHelper.getvalentinefavmsg();
            msg_id = baseHelper.getvalentinefavmsg_id();
        }
        else {
            if (trans.equals("en")) {
                msgs = baseHelper.getfavmsg();
                msg_id = baseHelper.getfavmsg_id();
            } else {
                msgs = baseHelper.getloacalizefavmsg();
                msg_id = baseHelper.getlocalizefavmsg_id();
            }
        }

        // Builds fav_msg as the favourite flag of each id, so fav_msg[i] belongs to msgs[i]. With
        // no favourites it stays empty, and the empty view is shown further down.
        for (int i = 0; i < msgs.size(); i++) {
            if (isvalentine)
            {
                fav_msg.add(baseHelper.getvalentinefav(Integer.parseInt(msg_id.get(i))));
            }
            else {
                fav_msg.add(baseHelper.getfav(Integer.parseInt(msg_id.get(i))));
            }

        }

        // Fonts are loaded from assets into a new list on every creation, so slots overwritten by
        // an earlier adapter are dropped. Index 0 becomes the default message font.
        typefaceList=new ArrayList<>();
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
        msgTypeFace=typefaceList.get(0);

        // The font picks index typefaceList, so this call also needs the font list loaded above.
        generateBgAndFontList();

        list = findViewById(R.id.listview);
        maincontainer = findViewById(R.id.maincontainer);
        if (colorBackgrounds) {
            list.setBackgroundColor(Color.WHITE);
            maincontainer.setBackgroundColor(Color.WHITE);
        }
        // The adapter keeps the lists it is given rather than copies of them, so its removals and
        // restyles show up in this activity's fields too. typefaceList is passed both as fonts and
        // as typefaceList, and the application context is used for inflation and resources.
        adapt = new new_list(this, baseHelper, colorBackgrounds, trans, isvalentine, bgAndFontModels, typefaceList, getApplicationContext(), msgs, bgList, fav_msg, msg_id ,typefaceList);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);
        list.setAdapter(adapt);
        Favorite_Empty.setTypeface(face2, Typeface.BOLD);
        // INVISIBLE rather than GONE keeps the label's space in the layout. removeRow makes it
        // visible once the last row is gone.
        if (fav_msg.size() == 0) {
            Favorite_Empty.setVisibility(View.VISIBLE);
        } else {
            Favorite_Empty.setVisibility(View.INVISIBLE);
        }

        // Banner and native ads load into their two containers. The helper is created here, before
        // onResume forwards to it.
        LinearLayout Banner_layout = findViewById(R.id.adsLayout);
        FrameLayout nativeads = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(FavoriteActivity.this, Banner_layout, nativeads);
    }

    /**
     * Fills bgList and fontList with one entry per favourite message, in message order; both are
     * static, so the entries of an earlier opening are dropped first.
     * onBindViewHolder reads bg_img (which is bgList) by adapter position. For that reason this
     * must run after msgs is loaded and before the adapter is created.
     */
    private void generateBgAndFontList() {
        bgList.clear();
        fontList.clear();
        for (int i = 0; i < msgs.size(); i++) {
            // With 3 favourites in image mode this might draw 17, 4 and 30. All three differ
            // because the window has not yet reached 5 entries.
            int k = generateRandomNumberBg();
            bgList.add(bgAndFontModels.get(k));
        }
        // Clearing here starts the font picks with an empty window, so background indexes never
        // block font indexes.
        values.clear();

        for (int i = 0; i < msgs.size(); i++) {
            int k = generateRandomNumberTypeface();
            fontList.add(typefaceList.get(k));
        }
    }

    /**
     * Returns a background index that differs from the indexes in the recent-picks window. In
     * colour mode (colorBackgrounds true) the range is 0..19, matching the 20 colour entries. Otherwise it is
     * 0..imgname.length-1, which is 0..39 for the 40 drawables. Once the window holds 5 entries it
     * is cleared, so no index repeats within a run of up to 5 picks. Rejected numbers trigger a
     * recursive redraw, which ends because the range is wider than the window.
     */
    private int generateRandomNumberBg() {
        int number = 0;
        if (colorBackgrounds) {
            number = new Random().nextInt(20);
        } else {
            number = new Random().nextInt(imgname.length);
        }
        if (values.size() == 5) {
            values.clear();
        }
        if (values.contains(number)) {
            return generateRandomNumberBg();
        } else {
            values.add(number);
            return number;
        }
    }

    /**
     * Returns a font index in 0..typefaceList.size()-1, which is 0..12 for the 13 loaded fonts,
     * using the same window in values as the background method. A number already in the window is
     * redrawn by recursion, and a full window is emptied first. For example, after the picks 3, 7,
     * 0, 11 and 5 the window is cleared, so the sixth pick may be 3 again.
     */
    private int generateRandomNumberTypeface() {
        int number = new Random().nextInt(typefaceList.size());
        if (values.size() == 5) {
            values.clear();
        }
        if (values.contains(number)) {
            return generateRandomNumberTypeface();
        } else {
            values.add(number);
            return number;
        }
    }


    /**
     * Registers the asset views of a native ad layout with the NativeAdView, then fills them from
     * the ad. The headline is always set. Call to action, icon, price and star rating are shown
     * when the ad has them and hidden when it does not. The layout must contain all five ids,
     * because the hide branches use the views without a null check. setNativeAd runs last, after
     * the views are registered and filled.
     */
    static void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() != null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        } else {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

        }
        adView.setNativeAd(nativeAd);

    }

    /**
     * The up arrow goes through onBackPressed, so it gets the same rate-dialog or interstitial
     * handling as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the base context through Utils.newchangeLang, using the language code stored under
     * "languagetoload" in "MyPref", or "en" when none is stored. This runs before onCreate.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(Utils.newchangeLang(context, context.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString("languagetoload", "en")));
    }

    /**
     * Ignores the override passed in and applies the application's current configuration instead.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    /**
     * Reads the share counter "rateagain", which defaults to 8 when absent. At 8 it stores 0 and
     * shows the rate dialog instead of leaving. Any other value sets
     * CategoryActivity.check_paused, shows an interstitial and leaves. On a first visit the key is
     * missing, so the first back press shows the dialog and stores 0, and AddRateClicks then needs
     * eight shares to bring the counter back to 8.
     */
    @Override
    public void onBackPressed() {
        int rateCount = sharedPreferences.getInt("rateagain", 8);
        if(rateCount==8)
        {
            editor.putInt("rateagain", 0);
            editor.commit();
            RATE_DIALOG();
        }else {
            CategoryActivity.check_paused = true;

            Ads_Interstitial.INSTANCE.displayInterstitial(FavoriteActivity.this);
            super.onBackPressed();
        }

    }
    /**
     * Builds the Flurry agent with the app key on every start and opens a session, which onStop
     * closes before the superclass call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        Log.e("aa","tracker - fav launched  ");
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
    /**
     * Forwards resume to the banner helper and to the interstitial singleton. onPause and
     * onDestroy forward the matching events to the banner helper before calling the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(this);

    }
    @Override
    public void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static class new_list extends RecyclerView.Adapter<new_list.Holder> {
        // The screen that shows the rows and the state of that screen the row actions use. A
        // static class, so MainActivity's MessageAdapter shows its poem rows through the same code.
        Activity activity;
        DataBaseHelper baseHelper;
        Boolean colorBackgrounds;
        String trans;
        boolean isvalentine;
        /**
         * msg_id and msgid are the same list object, and so are bgList and bg_img. A write through
         * either name changes one list.
         */
        ArrayList<String> msg_id;
        String msg3;
        /**
         * Palette shared with the activity. Restyle taps index it with currentBg.
         */
        ArrayList<BGandFontModel> bgAndFontModels, bgList;
        ArrayList<Typeface> fonts;
        Context context;
        /**
         * msg, msgid and fav are the activity's msgs, msg_id and fav_msg, aligned by position.
         */
        ArrayList<String> msg;
        ArrayList<String> fav;
        ArrayList<String> msgid;
        private ArrayList<Typeface> typefaceList;
        ArrayList<BGandFontModel> bg_img;
        /**
         * file holds the JPEG last written by the share-image tap, which FileProvider then exposes
         * to the receiving app.
         */
        File shfile, file;

        Bitmap bitmap;
        LayoutInflater inflater;
        /**
         * numbers, ran_img and img are filled in onCreateViewHolder. Of the three, only ran_img is
         * also changed by removeRow.
         */
        ArrayList<Integer> numbers = new ArrayList<>();
        ArrayList<Integer> ran_img = new ArrayList<>();
        ArrayList<Integer> img = new ArrayList<>();
        /**
         * The adapter's own list of 39 background drawables, read only by onCreateViewHolder.
         * Inside this class it shadows the activity's 40-entry imgname.
         */
        Integer[] imgname = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
                R.drawable.bg4, R.drawable.bg5,
                R.drawable.bg7, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
                R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16,
                R.drawable.bg17, R.drawable.bg18, R.drawable.bg20, R.drawable.bg21,
                R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25,
                R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29,
                R.drawable.bg30, R.drawable.bg31, R.drawable.bg32, R.drawable.bg34,
                R.drawable.bg35, R.drawable.bg37, R.drawable.bg38, R.drawable.bg39,
                R.drawable.bg40, R.drawable.bg41, R.drawable.bg43, R.drawable.bg44,
                R.drawable.bg45};

        /**
         * Stores references only, so the caller's lists and this adapter share one set of data.
         * The inflater field comes from the given context, while rows are inflated from the
         * parent's context.
         */
        new_list(Activity activity, DataBaseHelper baseHelper, Boolean colorBackgrounds, String trans, boolean isvalentine, ArrayList<BGandFontModel> bgAndFontModels, ArrayList<Typeface> fonts,
                 Context context, ArrayList<String> msg, ArrayList<BGandFontModel> bg_img, ArrayList<String> fav, ArrayList<String> msgid, ArrayList<Typeface> typefaceList) {
            this.activity = activity;
            this.baseHelper = baseHelper;
            this.colorBackgrounds = colorBackgrounds;
            this.trans = trans;
            this.isvalentine = isvalentine;
            this.msg_id = msgid;
            this.bgAndFontModels = bgAndFontModels;
            this.bgList = bg_img;
            this.fonts = fonts;
            this.msg = msg;
            this.fav = fav;
            this.msgid = msgid;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.bg_img = bg_img;
            this.typefaceList=typefaceList;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Rows are inflated against the parent with attachToRoot false, so the RecyclerView
            // sizes and attaches them itself.
            View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_list2, parent, false);
            numbers.removeAll(numbers);
            ran_img.removeAll(numbers);
            img.removeAll(numbers);
            // One pass adds every background id at index j and puts the ids from index 14 onward
            // at the front of img. After the shuffle, numbers has at least imgname.length entries,
            // so the do-while does not repeat.
            do {
                for (int j = 0; j < imgname.length; j++) {
                    numbers.add(j, imgname[j]);

                    if (j > 13) {
                        img.add(0, imgname[j]);
                    }
                }

                Collections.shuffle(numbers);

            } while (numbers.size() < imgname.length);
            int k = 0;
            // Fills ran_img to one entry per message by walking the shuffled ids, restarting at
            // index 1 when k reaches the end. For example, 3 messages take numbers[0], numbers[1]
            // and numbers[2]. ran_img keeps its entries between calls, so once it holds one per
            // message, later holders add nothing.
            while (ran_img.size() < msg_id.size()) {

                int number;
                if (k >= imgname.length) {
                    k = 1;
                }
                number = numbers.get(k);

                ran_img.add(k, number);
                k++;
            }

            return new Holder(vi);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, @SuppressLint("RecyclerView") final int position) {
            // Message text is stored as HTML and rendered through Html.fromHtml. The font comes
            // from the shared list by position modulo its size: with 13 fonts, row 15 uses font 2.
            holder.msgtxt.setText(Html.fromHtml(msg.get(position)));
            holder.msgtxt.setTypeface(typefaceList.get(position % typefaceList.size()));
            // Background and text colour come from the same bg_img entry, so each row gets the
            // text colour paired with its image or colour.
            holder.msgtxt.setBackgroundResource(bg_img.get(position).bgImg);
            // fontColor holds a "#RRGGBB" string such as "#000000" or "#FFFFFF". Color.parseColor
            // accepts only that kind of value and throws on anything else.
            holder.msgtxt.setTextColor(Color.parseColor(bg_img.get(position).fontColor));
            // colorBackgrounds is fixed for the adapter, so every recycled holder gets the same
            // alignment treatment.
            if (colorBackgrounds) {
                holder.msgtxt.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            Log.d("MSG_FAV", fav.toString());
            Log.d("MSG_IDPOSITION", String.valueOf(position));
            Log.d("MSGSIZE", String.valueOf(msg.size()));
            Log.d("MSGIDSIZE", String.valueOf(msgid.size()));

            int screenSize = context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            // Each screen class picks the same two icons: red for a "1" flag and white for any
            // other value.
            switch (screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    if (fav.get(position).equals("1")) {
                        holder.fav.setImageResource(R.drawable.favred100);
                    } else {
                        holder.fav.setImageResource(R.drawable.favwhite100);
                    }
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    if (fav.get(position).equals("1")) {
                        holder.fav.setImageResource(R.drawable.favred100);
                    } else {
                        holder.fav.setImageResource(R.drawable.favwhite100);
                    }
                    break;
                default:
                    if (fav.get(position).equals("1")) {
                        holder.fav.setImageResource(R.drawable.favred100);
                    } else {
                        holder.fav.setImageResource(R.drawable.favwhite100);
                    }
                    break;
            }

            holder.fav.setTag(position);
            holder.copy.setTag(position);
            holder.share.setTag(position);
            holder.personalized.setTag(position);

            // The listeners below capture position as it was at bind time. removeRow and the
            // marking branch call notifyDataSetChanged, which rebinds the visible rows, so each
            // listener is replaced with one holding the row's current index before its next tap.
            holder.fav.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {

                    // The flag is parsed as an integer. 0 marks the poem again, 1 unmarks and
                    // removes it, and any other value matches no case and changes nothing. A
                    // non-numeric flag throws NumberFormatException.
                    int x = Integer.parseInt(fav.get(position));

                    switch (x) {
                        case 0:

                            int screenSize = context.getResources().getConfiguration().screenLayout
                                    & Configuration.SCREENLAYOUT_SIZE_MASK;
                            switch (screenSize) {
                                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                                    //tablet
                                    holder.fav.setImageResource(R.drawable.favred100);
                                    break;
                                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                                    //7" tablet
                                    holder.fav.setImageResource(R.drawable.favred100);
                                    break;
                                default:
                                    //phone
                                    holder.fav.setImageResource(R.drawable.favred100);
                                    break;
                            }

                            // Writes 1 for this id into the Valentine or regular favourites, the
                            // same set the list was read from.
                            if (isvalentine)
                            {
                                baseHelper.updatevalentineFavorite(1, Integer.parseInt(msgid.get((position))));
                            }
                            else {
                                baseHelper.updateFavorite(1,
                                        Integer.parseInt(msgid.get(position)));
                            }

                            notifyDataSetChanged();
                            fav.set(position, "1");

                            break;
                        // Un-marking removes the row at this position (removeRow). Marking, by
                        // contrast, only flips the flag and keeps the row.
                        case 1:
                            int screenSize2 = context.getResources().getConfiguration().screenLayout
                                    & Configuration.SCREENLAYOUT_SIZE_MASK;
                            switch (screenSize2) {
                                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                                    //tablet
                                    holder.fav.setImageResource(R.drawable.favwhite100);

                                    break;
                                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                                    //7" tablet
                                    holder.fav.setImageResource(R.drawable.favwhite100);
                                    break;
                                default:
                                    //phone
                                    holder.fav.setImageResource(R.drawable.favwhite100);
                            }

                            // Writes 0 for this id into the same favourites set that the list was
                            // read from.
                            if(isvalentine)
                            {
                                baseHelper.updatevalentineFavorite(0,
                                        Integer.parseInt(msgid.get(position)));
                            }
                            else
                            {
                                baseHelper.updateFavorite(0,
                                        Integer.parseInt(msgid.get(position)));
                            }

                            // The toast uses the adapter's getApplicationContext helper, which
                            // forwards to the stored activity.
                            Toast.makeText(getApplicationContext(),R.string.unmarkedfav,Toast.LENGTH_SHORT).show();

                            holder.fav.invalidate();
                            // removeRow comes after the database and icon updates because it
                            // shifts every later index, so position would then name a different
                            // poem.
                            removeRow(position);

                            break;
                    }
                }
            });

            holder.share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Each text share raises the rate counter through the activity's AddRateClicks
                    // before anything is sent, and the message id is logged.
                    AddRateClicks();
                    Map<String, String> articleParams = new HashMap<>();
                    articleParams.put("MessageId", msg_id.get(position).toString());
                    FlurryAgent.logEvent("Share Button Clicked - Favorite", articleParams);
                    Log.e("aa","tracker - Share ");

                    // Html.fromHtml turns the stored HTML into plain text, and fromHtml("<br>")
                    // adds a line break. The shared text is therefore the poem, a blank line, the
                    // sharegif string and the store link.
                    String messageText = Html.fromHtml(msg.get(position)).toString() + Html.fromHtml("<br>");

                    msg3 = messageText + "\n" + getResources().getString(R.string.sharegif) +
                            "\n" + "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems";

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Love Poems");
                    intent.putExtra(Intent.EXTRA_TEXT, msg3);
                    // This startActivity is the adapter's helper, which forwards to the stored
                    // activity because the adapter is not itself a context.
                    startActivity(Intent.createChooser(intent, "Share via"));

                    // The same labels go to Flurry and to MyApplication.eventAnalytics, plus a
                    // per-message event whose label is "Msgid_" followed by the id.
                    Map<String, String> analyticsParams = new HashMap<>();
                    analyticsParams.put("share_text", "Favorites");
                    analyticsParams.put("category", "Share_Text_Favorites");
                    FlurryAgent.logEvent("Option_Buttons", analyticsParams);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons","share_text","Favorites",false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons","category","Share_Text_Favorites",false, false);
                    MyApplication.eventAnalytics.trackEvent("Message_Id","share_text","Msgid_"+msgid.get(position),false, false);
                }
            });
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                public void onClick(View v) {

                    FlurryAgent.logEvent("Copy Text Button Clicked - Favorite");
                    Log.e("aa","tracker - copy ");

                    Map<String, String> analyticsParams = new HashMap<>();
                    analyticsParams.put("copy", "Favorites");
                    analyticsParams.put("category", "Copy_Favorites");
                    FlurryAgent.logEvent("Option_Buttons", analyticsParams);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons","copy","Favorites",false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons","category","Copy_Favorites",false, false);
                    MyApplication.eventAnalytics.trackEvent("Message_Id","copy","Msgid_"+msgid.get(position),false, false);

                    // copyText builds the same text as the share button and places it on the
                    // clipboard.
                    copyText(context,msg.get(position));


                }

            });

            holder.shareimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // On Android 10 and later the check passes at once. On earlier versions a
                    // missing grant shows the request dialog and returns false, so the user has to
                    // tap again after granting.
                    Boolean check_permission = CheckPermisson(activity);

                    if (check_permission) {
                        // The drawing cache of the card's letter layout is the image that gets
                        // shared. It captures the view as currently drawn, including any restyle.
                        holder.v.setDrawingCacheEnabled(true);
                        bitmap = holder.v.getDrawingCache();

                        OutputStream fileOutputStream = null;
                        // The file goes into the app's own external Pictures directory. Its name
                        // is built from the current time in whole seconds, so two shares within
                        // one second use the same file name.
                        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        Long tsLong = System.currentTimeMillis() / 1000;
                        String ts = tsLong.toString();
                        file = new File(directory, "LovePoems_" + ts + ".jpg");

                        Log.e("File",""+file);
                        try {
                            try {
                                fileOutputStream = new FileOutputStream(file);
                            } catch (FileNotFoundException | SecurityException e) {
                                e.printStackTrace();
                            }
                            Log.e("DisplayActivity", "ShareImg - FileOutputStream: " + fileOutputStream);
                            // If opening the stream failed, fileOutputStream is null and compress
                            // throws. The outer catch then shows a toast and returns before any
                            // share intent is built.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            try {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(view.getContext(), "2131886514" + context.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The authority must match a FileProvider declared in the manifest. The
                        // content Uri lets the receiving app read the file without direct file
                        // access.
                        android.net.Uri contentUri = FileProvider.getUriForFile(context, "com.evmerio.lovepoems.provider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        // A throwaway TextView converts the HTML caption to plain text, turning
                        // <br> into a line break.
                        TextView textView = new TextView(context);
                        textView.setText(Html.fromHtml(context.getResources().getString(R.string.sharegif) + "<br>" + "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString().replaceAll("<br>", "\n"));
                        activity.startActivity(Intent.createChooser(intent, "Select a sharing option"));

                        Map<String, String> articleParams = new HashMap<String, String>();
                        articleParams.put("MessageId", msg_id.get(position));
                        FlurryAgent.logEvent("FavoriteActivity_share", articleParams);


                        Map<String, String> analyticsParams = new HashMap<>();
                        analyticsParams.put("share_image", "Favorites");
                        analyticsParams.put("category", "Share_Image_Favorites");
                        FlurryAgent.logEvent("Option_Buttons", analyticsParams);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons","share_image","Favorites",false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons","category","Share_Image_Favorites",false, false);
                        MyApplication.eventAnalytics.trackEvent("Message_Id","share_image","Msgid_"+msgid.get(position),false, false);


                        // The rate counter is raised only after the image share is sent, whereas
                        // the text share raises it first.
                        AddRateClicks();

                    }

                }
            });

            holder.saveimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    Boolean check_permission = CheckPermisson(activity);
                    if (check_permission) {
                        OutputStream fileOutputStream = null;

                        try {
                            holder.v.setDrawingCacheEnabled(true);
                            // A new ARGB bitmap of the view's current size receives a full draw of
                            // the layout. A view not yet laid out has zero size, which makes
                            // createBitmap throw into the outer catch.
                            Bitmap viewBitmap = Bitmap.createBitmap(holder.v.getWidth(), holder.v.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(viewBitmap);
                            holder.v.draw(canvas);

                            // The file is named by message id, so saving the same poem again
                            // targets the same display name.
                            String displayName = msgid.get(position) + ".jpg";
                            String folderName = Environment.DIRECTORY_PICTURES + "/" + context.getResources().getString(R.string.app_name);

                            Uri imageCollection;

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, folderName);

                            ContentResolver resolver = context.getContentResolver();

                            // Android 10 and later insert a MediaStore row under the relative path
                            // Pictures/<app name> and write through the returned Uri, which needs
                            // no storage permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                                try {
                                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    // A null Uri or stream is turned into an IOException; the
                                    // compress below then fails on the missing stream and skips the
                                    // success toast.
                                    if (imageUri == null) {
                                        throw new IOException("Failed .............");
                                    }
                                    fileOutputStream = resolver.openOutputStream(imageUri);
                                    if (fileOutputStream == null) {
                                        throw new IOException("Failed ............");
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // Older versions write to a public folder. folderName is resolved
                                // under the public storage root and the app name is appended
                                // again, giving a path such as Pictures/<app name>/<app
                                // name>/<id>.jpg.
                                File myDir = new File(Environment.getExternalStoragePublicDirectory(folderName).getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name));
                                try {
                                    if (!myDir.exists()) {
                                        myDir.mkdirs();
                                    }

                                } catch (Exception e) {
                                    Toast.makeText(context, context.getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
                                }
                                File file = new File(myDir, displayName);

                                try {
                                    fileOutputStream = new FileOutputStream(file);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Asks the media scanner to index the file so that galleries list
                                // it. The completion callback does nothing.
                                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String s, Uri uri) {

                                    }
                                });
                            }

                            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();

                            Map<String, String> analyticsParams = new HashMap<>();
                            analyticsParams.put("save", "Favorites");
                            analyticsParams.put("category", "Save_Image_Favorites");
                            FlurryAgent.logEvent("Option_Buttons", analyticsParams);
                            MyApplication.eventAnalytics.trackEvent("Option_Buttons","save","Favorites",false, false);
                            MyApplication.eventAnalytics.trackEvent("Option_Buttons","category","Save_Image_Favorites",false, false);
                            MyApplication.eventAnalytics.trackEvent("Message_Id","save","Msgid_"+msgid.get(position),false, false);

                            Toast.makeText(view.getContext(), context.getResources().getString(R.string.imgsavedgallery), Toast.LENGTH_SHORT).show();

                            Map<String, String> articleParams = new HashMap<String, String>();
                            articleParams.put("MessageId", msg_id.get(position));
                            FlurryAgent.logEvent("FavoriteActivity_Download", articleParams);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            holder.changeFontAndBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentFont == fonts.size()-1) {
                        currentFont = 0;
                    } else {
                        currentFont++;
                    }
                    if (!colorBackgrounds) {
                        if (currentBg == MainActivity.imgname.length - 1) {
                            currentBg = 1;
                        } else {
                            currentBg++;
                        }
                    } else {
                        if (currentBg == 19) {
                            currentBg = 1;
                        } else {
                            currentBg++;
                        }
                    }
                    // The new style is shown on the tapped holder at once. The writes below make
                    // it persist when the row is rebound.
                    holder.msgtxt.setTypeface(fonts.get(currentFont));
                    holder.msgtxt.setBackgroundResource(bgAndFontModels.get(currentBg).bgImg);
                    holder.msgtxt.setTextColor(Color.parseColor(bgAndFontModels.get(currentBg).fontColor));
                    try {
                        // Here the adapter's typefaceList is the same list object as fonts
                        // (FavoriteActivity.typefaceList). Both writes therefore change one list:
                        // the tapped row's slot becomes the chosen font, so a later rebind keeps
                        // it. This also replaces that entry in the pool of fonts that other rows
                        // read by position % size. The bounds checks skip rows whose position is
                        // past the list end, for example row 13 or later with 13 fonts.
                        if (holder.getAbsoluteAdapterPosition()<typefaceList.size()) {
                            typefaceList.set(holder.getAbsoluteAdapterPosition(), typefaceList.get(currentFont));
                            Log.d("TypefaceList", typefaceList.toString());
                        }
                        if (holder.getAbsoluteAdapterPosition()<fonts.size()) {
                            fonts.set(holder.getAbsoluteAdapterPosition(), typefaceList.get(currentFont));
                        }
                    }
                    catch (Exception e) {

                    }

                    // bg_img and bgList name the same list, so the rebind in onBindViewHolder
                    // reads the chosen palette entry back.
                    try {
                        if (holder.getAbsoluteAdapterPosition()<bg_img.size()) {
                            bg_img.set(holder.getAbsoluteAdapterPosition(), bgAndFontModels.get(currentBg));
                        }
                        if (holder.getAbsoluteAdapterPosition()<bgList.size()) {
                            bgList.set(holder.getAbsoluteAdapterPosition(), bgAndFontModels.get(currentBg));
                        }
                    }catch (Exception e){

                    }
                    Log.d("EXPERIMENT", String.valueOf(bg_img.get(position)));


                }
            });

            // For the "ar" locale string the personalise button is hidden and the two image
            // buttons swap backgrounds. Rows are rebound, so both branches set every value
            // explicitly.
            if (trans.equals("ar")) {
                holder.personalize_linear.setVisibility(View.GONE);
                holder.shareimg.setBackgroundResource(R.drawable.msg_item_btn2);
                holder.saveimg.setBackgroundResource(R.drawable.msg_item_btn1);
            } else {
                holder.personalize_linear.setVisibility(View.VISIBLE);
                holder.shareimg.setBackgroundResource(R.drawable.msg_item_btn1);
                holder.saveimg.setBackgroundResource(R.drawable.msg_item_btn2);
            }

            // Sends the poem's plain text and the row's current background, font and text colour
            // to cm_CustomActivity. The background travels as JPEG bytes at quality 80. In colour
            // mode it is a 1x1 bitmap filled with the ColorDrawable's colour; in image mode it is
            // the BitmapDrawable's own bitmap. A background of the other drawable type raises a
            // ClassCastException, which the catch only logs.
            holder.personalized.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MyApplication.eventAnalytics.trackEvent("Message_Id","greetings","Msgid_"+msgid.get(position),false, false);

                        // greeting is the outer class's static field, so it keeps the last
                        // personalised text after this tap.
                        greeting = Html.fromHtml(msg.get(position)).toString();

                        Intent intent = new Intent(context, cm_CustomActivity.class);
                        byte[] array = new byte[0];
                        Drawable drawable = holder.msgtxt.getBackground();
                        if (colorBackgrounds) {
                            ColorDrawable colorDrawable = (ColorDrawable) drawable;
                            int colorInt = colorDrawable.getColor();
                            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(colorInt);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            array = stream.toByteArray();
                        } else {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            array = stream.toByteArray();
                        }
                        // The font is passed twice: as the static MainActivity.msgTypeFace and as
                        // its index in fonts, which is -1 when the typeface is not in the list.
                        Typeface tf=holder.msgtxt.getTypeface();
                        MainActivity.msgTypeFace=tf;

                        intent.putExtra("msg", greeting);
                        intent.putExtra("catname","Favorite");
                        intent.putExtra("image", array);
                        intent.putExtra("typeface_position", fonts.indexOf(tf));
                        intent.putExtra("fontColor",holder.msgtxt.getCurrentTextColor());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("myerror", "onClick: " + e.getMessage());
                    }
                }
            });
        }

        /**
         * Returns whether storage can be written. From Android 10 on it returns true without
         * checking. On earlier versions a missing grant opens a non-cancelable explanation dialog
         * whose OK button asks the system for the permission. The dialog is answered later, so
         * this call then returns false and the caller does nothing this time.
         */
        public boolean CheckPermisson(final Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return true;
            }
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setTitle(context.getString(R.string.permissionrequest));
                ab.setMessage(context.getString(R.string.permissiondialogtext));
                ab.setCancelable(false).setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Casting the context to Activity requires callers to pass an
                                // Activity. Both callers pass the adapter's activity. The request
                                // code 111 identifies this request in the permission result.
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancelbtn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        });

                ab.create().show();
            }

            return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ? false : true;
        }

        @Override
        public int getItemCount() {
            // The row count follows msg, which removeRow shrinks.
            return msg.size();
        }

        /**
         * Removes an unmarked favourite from msg, msgid, ran_img, bg_img and fav. All of them are
         * indexed by the same position, so their removals have to stay together to keep the lists
         * aligned. Once the last one is gone, the empty view is shown.
         */
        void removeRow(int position) {
            msg.remove(position);
            Log.d("MSGSIZE", String.valueOf(msg.size()));
            msgid.remove(position);
            ran_img.remove(position);
            bg_img.remove(position);
            Log.d("MSGIDSIZE", String.valueOf(msgid.size()));

            notifyDataSetChanged();
            fav.remove(position);
            // The cast requires the adapter's activity to be a FavoriteActivity, as it is when
            // onCreate builds the adapter.
            if (msg.isEmpty()) {
                ((FavoriteActivity) activity).Favorite_Empty.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Forwards to the activity's rate counter, which also requires the stored activity to be a
         * FavoriteActivity.
         */
        void AddRateClicks() {
            ((FavoriteActivity) activity).AddRateClicks();
        }

        /**
         * These three helpers let the anonymous listeners call startActivity, getResources and
         * getApplicationContext as if inside an activity. Each forwards to the stored activity.
         */
        void startActivity(Intent intent) {
            activity.startActivity(intent);
        }

        android.content.res.Resources getResources() {
            return activity.getResources();
        }

        Context getApplicationContext() {
            return activity.getApplicationContext();
        }

        private int currentImage=0;
        /**
         * Restyle state shared by all rows of this adapter, starting at font 0 and background 0.
         * Because it is not per row, taps on different rows continue one sequence. Fonts wrap from
         * the last index to 0. Backgrounds wrap to 1 after MainActivity.imgname.length - 1 in
         * image mode, or after 19 in colour mode.
         */
        private int currentFont=0;
        private int currentBg=0;

        /**
         * Looks up the row's views once per holder. v is the letter layout that image share and
         * save capture, and changeFontAndBg is the card whose tap restyles the row.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView msgtxt;
            ImageView fav;
            LinearLayout copy, share, saveimg, shareimg,personalize_linear;
            ImageView personalized;
            RelativeLayout v;
            CardView changeFontAndBg;

            public Holder(View v) {
                super(v);
                msgtxt = v.findViewById(R.id.msgtxt);
                fav = v.findViewById(R.id.favimg);
                copy = v.findViewById(R.id.copytext);
                share = v.findViewById(R.id.sharetext);
                personalized = v.findViewById(R.id.personalized);
                saveimg = v.findViewById(R.id.saveimg);
                shareimg = v.findViewById(R.id.shareimg);
                personalize_linear=v.findViewById(R.id.personalized_linear);

                this.v = v.findViewById(R.id.linearLetterLayout );
                this.changeFontAndBg = v.findViewById(R.id.message_view_layout);
            }
        }

    }

    /**
     * Puts the poem as plain text on the clipboard under the label "label", followed by the
     * sharegif string and the store link on separate lines, then confirms with a toast. String
     * concatenation turns the Spanned from Html.fromHtml into its plain text.
     */
    public static void copyText(Context context,String text) {

        String msg3 = Html.fromHtml(text) + "\n" + context.getResources().getString(R.string.sharegif) + "\n" + "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems";

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", msg3);

        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getResources().getString(R.string.copiedtoclipboard), Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws the view into a new ARGB bitmap of its current size. The view must be a
     * RelativeLayout, or the cast throws, and it must already be laid out, because a zero width or
     * height makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        RelativeLayout relativeLayout = (RelativeLayout) v;
        Bitmap b = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        relativeLayout.draw(c);
        return b;
    }

    /**
     * Raises "rateagain" by one while it is below 8 and leaves it alone at 8, so only
     * onBackPressed's reset restarts the count. A missing key reads as 8, so nothing is counted
     * before the first back press. For example, a share from 7 stores 8, and the next back press
     * opens the rate dialog.
     */
    public void AddRateClicks() {

        if (sharedPreferences.getInt("rateagain", 8) < 8) {
            int rateCount = sharedPreferences.getInt("rateagain", 8) + 1;
            editor.putInt("rateagain", rateCount);
            editor.commit();
            Log.e("clicks ", "" + rateCount);
        }

    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks for an anchored
     * adaptive banner of that width for the current orientation. For example, 1080 pixels at
     * density 3.0 gives a width of 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FavoriteActivity.this,adWidth);
    }


    /**
     * Rate dialog, kept as a field so the button listeners can cancel it.
     */
    Dialog dialogR;
    /**
     * Builds the non-cancelable rate dialog and sizes its text by screen class, as onCreate does.
     * Both buttons finish this activity, so the dialog takes the place of the back navigation that
     * onBackPressed withheld. Yes opens the store page. Later shows an interstitial and sets
     * CategoryActivity.check_paused, the same two steps the normal back path takes.
     */
    private void RATE_DIALOG() {
        View alertLayout = View.inflate(FavoriteActivity.this, R.layout.rateus_dialog, null);
        dialogR=new Dialog(this);
        dialogR.getWindow();
        // requestWindowFeature must be called before setContentView, so the title is removed
        // first.
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(alertLayout);
        dialogR.setCancelable(false);

        TextView rateDialogText = dialogR.findViewById(R.id.ratedailog_text);
        rateDialogText.setTextColor(Color.BLACK);
        rateDialogText.setText(getResources().getString(R.string.rate_us));
        Button rateDialogYesBtn = dialogR.findViewById(R.id.btn_yes);
        Button rateDialogLaterBtn = dialogR.findViewById(R.id.btn_later);
        int screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                rateDialogText.setTextSize(32);
                rateDialogYesBtn.setTextSize(30);
                rateDialogLaterBtn.setTextSize(30);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                rateDialogText.setTextSize(28);
                rateDialogYesBtn.setTextSize(26);
                rateDialogLaterBtn.setTextSize(26);
                break;
            default:

                rateDialogText.setTextSize(20);
                rateDialogYesBtn.setTextSize(18);
                rateDialogLaterBtn.setTextSize(18);
                break;
        }
        rateDialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> showClicked = new HashMap<>();
                showClicked.put("Rate", "Yes I will Clicked");
                FlurryAgent.logEvent("Rate", showClicked);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.lovepoems");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(marketIntent);
                finish();
                dialogR.cancel();

                Map<String, String> analyticsParams = new HashMap<>();
                analyticsParams.put("rate", "Yes_I_will");
                FlurryAgent.logEvent("Rate", analyticsParams);
                MyApplication.eventAnalytics.trackEvent("Rate","rate","Yes_I_will",false, false);
            }
        });

        rateDialogLaterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    Map<String, String> showClicked = new HashMap<>();
                    showClicked.put("Rate", "Rate Later Clicked");
                    FlurryAgent.logEvent("Rate", showClicked);
                    Ads_Interstitial.INSTANCE.displayInterstitial(FavoriteActivity.activity);
                    CategoryActivity.check_paused = true;
                    finish();
                dialogR.cancel();

                Map<String, String> analyticsParams = new HashMap<>();
                analyticsParams.put("rate", "Rate_Later");
                FlurryAgent.logEvent("Rate", analyticsParams);
                MyApplication.eventAnalytics.trackEvent("Rate","rate","Rate_Later",false, false);

            }
        });

        // Skips showing the dialog when the activity is already finishing, because the dialog's
        // window would then have no live activity to attach to.
        if (!isFinishing())
            dialogR.show();
    }
    /**
     * Loads one native ad with the shared loader and request. Both statics must be set beforehand,
     * adRequest by Req_Admob.
     */
    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }
    /**
     * Builds the shared ad request from the "googleads_consent_np" preference. false gives a
     * default request; true adds the AdMob extra "npa" = "1", which asks for non-personalised ads.
     * A native ad is then requested only when the argument is 1, and any other value just stores
     * the request.
     */
    void Req_Admob(int ADS_NativeAdmob) {

        if(!sharedPreferences.getBoolean("googleads_consent_np", false))
        {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (ADS_NativeAdmob==1) {
            Req_AdmobNative();
        }
    }

}
