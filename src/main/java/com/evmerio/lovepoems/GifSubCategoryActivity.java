/*
 * Shows a three-column grid of GIF subcategories and opens the favourites screen from the menu.
 * onCreate reads two parallel lists from GifDataBaseHelper, category IDs and new/old flags, and
 * turns each ID into a category text and a display title. It then hands the texts, titles, flags
 * and a fixed list of drawables to GifSubCategoryAdapter, which matches them by position.
 * attachBaseContext applies the language saved in "MyPref" before onCreate runs. The lifecycle
 * callbacks drive Flurry sessions, IronSource and the banner/native ad helper, which is created at
 * the end of onCreate and used by onResume, onPause and onDestroy.
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

public class GifSubCategoryActivity extends AppCompatActivity {
    /**
     * Supplies the category IDs, the new/old flags and the category texts read in onCreate.
     */
    private GifDataBaseHelper db;
    private ArrayList<String> subcategory;

    private RecyclerView recyclerView;

    Typeface typeface;

    /**
     * Drawable IDs, one per grid tile, read by the adapter at the same index as the category
     * lists.
     */
    ArrayList<Integer>image;
    ArrayList<Integer>subcatid;


    /**
     * Per-category flag from the database: 0 selects the old-category text lookup, and any other
     * value selects the new one. It is also passed on to GifViewActivity.
     */
    ArrayList<Integer>gifnew;
    /**
     * Starts empty and is handed to the adapter as is.
     */
    private ArrayList<String> subcategorycount;
    private ArrayList<String> title;

    /**
     * Holds the "title" extra, or null when the intent carries no extras; the action bar shows
     * R.string.LoveGif, not this value.
     */
    String value;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private String category="birthday";
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifsubcategory);
        typeface =  Typeface.createFromAsset(getAssets(),"fonts/roboto_light.ttf");

        // Replaces the default action bar title with the inflated custom layout, whose TextView
        // gets the text, font and size below.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.action_bar_title, null);
        getSupportActionBar().setCustomView(v);

        TextView textView1 = v.findViewById(R.id.action_bar_title);

        // setup title
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            value=extras.getString("title");
        }
        else
        {
            value=null;
        }

        textView1.setText(R.string.LoveGif);
        textView1.setTypeface(typeface,Typeface.BOLD);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        db = new GifDataBaseHelper(this);

        subcategory = new ArrayList<>();
        title = new ArrayList<>();
        image=new ArrayList<>();
        subcatid=new ArrayList<Integer>();
        gifnew=new ArrayList<Integer>();
        subcategorycount=new ArrayList<>();


        // subcatid and gifnew are read in the same order, and the loop below indexes both with the
        // same i. Their entries must therefore line up one to one.
        subcatid=db.GetAllNewGifCatIDs();
        gifnew=db.GetAllGifNew();

        // The loop runs gifnew.size() times, so gifnew sets how many categories the grid shows.
        for(int i=0;i< gifnew.size();i++)
        {
            String subcat;
            if(gifnew.get(i)==0) // old cats
            {
                // Only the first entry of the returned list is used as the category text.
                subcat=db.GetOldGifCatText(subcatid.get(i)).get(0);

                // Drops every word equal to "Gifs", ignoring case, and joins the rest with a
                // trailing space. For example, "Love Gifs" splits into ["Love", "Gifs"] and
                // becomes "Love ".
                String words[]=subcat.split(" ");

                StringBuffer sb= new StringBuffer();

                //append elements into StringBuffer
                for (int j = 0; j < words.length; j++)
                    if(!words[j].equalsIgnoreCase("Gifs"))
                        sb.append(words[j]+" ");

                title.add(sb.toString()); // adding old text to title bar
            }
            else // new cats
            {
                // New categories show their text unchanged as the title.
                subcat=db.GetNewGifCatText(subcatid.get(i)).get(0);
                title.add(subcat);  // adding new text to title bar
            }

            // subcategory keeps the unmodified text, which the adapter sends to analytics and to
            // GifViewActivity; title holds the cleaned text that is displayed.
            subcategory.add(subcat);
        }

        // These 28 drawables are matched to grid positions by index. Their order must follow the
        // order of the category IDs returned by the database.
        image.add(R.drawable.good_morningnew);
        image.add(R.drawable.miss_younew);
        image.add(R.drawable.lovenew);
        image.add(R.drawable.good_nightnew);
        image.add(R.drawable.birthdaynew);
        image.add(R.drawable.friendnew);
        image.add(R.drawable.hugnew);

        image.add(R.drawable.forlovingwife_667);
        image.add(R.drawable.dearesthusband_666);
        image.add(R.drawable.amazingboyfriend_665);
        image.add(R.drawable.romanticgirlfriend_664);
        image.add(R.drawable.sweetlove_663);
        image.add(R.drawable.valentineday_653);
        image.add(R.drawable.valentinelove_627);
        image.add(R.drawable.valentinehearts_626);
        image.add(R.drawable.sexy_624);
        image.add(R.drawable.marryme_623);
        image.add(R.drawable.kisses_622);
        image.add(R.drawable.hugs_620);
        image.add(R.drawable.hearts_619);
        image.add(R.drawable.forboys_617);
        image.add(R.drawable.forgirls_616);
        image.add(R.drawable.cute_614);
        image.add(R.drawable.crush_613);
        image.add(R.drawable.flirty_607);
        image.add(R.drawable.iloveyou_605);
        image.add(R.drawable.missingyou_603);
        image.add(R.drawable.love_588);

        recyclerView = findViewById(R.id.subcategory_recyclerview);
        // The adapter keeps these same list objects, so any later change to them shows up in the
        // grid only after the adapter is notified.
        mAdapter = new GifSubCategoryAdapter(this,subcategory,subcategorycount,image,title,gifnew);
        recyclerView.setAdapter(mAdapter);


        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3); // the second number is the number of columns on the screen
        recyclerView.setLayoutManager(manager);


        // Sets the title size from the screen size bucket: 32 on xlarge, 26 on large and 20 on all
        // others. The single-argument setTextSize uses sp units.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textView1.setTextSize(32);
        }
        else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView1.setTextSize(26);
        }
        else {
            textView1.setTextSize(20);
        }


        /* Native Ads*/


        LinearLayout adaptiveAdView = findViewById(R.id.adsLayout);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // Created here because onResume, onPause and onDestroy call this helper without a null
        // check.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(GifSubCategoryActivity.this,adaptiveAdView,frameLayout);
    }



    /**
     * Runs before onCreate. It wraps the base context with the language code saved under
     * "languagetoload" in "MyPref", defaulting to "en", so that resources load in that language.
     * LanguageChooser writes this key.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sharedPreferences =
                newBase.getApplicationContext().getSharedPreferences("MyPref",
                        MODE_PRIVATE);
        String languagetoload = sharedPreferences.getString(
                "languagetoload",
                "en"
        );
        super.attachBaseContext(Utils.newchangeLang(newBase, languagetoload));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the requested configuration and applies the application context's current
        // configuration instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    /**
     * Callback for creating options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        return true;
    }

    /**
     * Callback for selecting a menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation behaves like Back. The favourites item opens GifFavoriteActivity with
        // "activity" set to "gifs". Both cases still return the superclass result.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.favmenu:
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, GifFavoriteActivity.class);
                bundle.putString("activity", "gifs");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the activity is no longer visible

     */
    @Override
    protected void onStop() {
        // Ends the Flurry session that onStart opens each time the screen becomes visible.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    /**
     * Returns true only when there is an active network and it reports itself connected; a null
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    static AdRequest adRequest;

    /**
     * Builds a new AdRequest into the shared static field, replacing any earlier one.
     */
    static void Req_Admob(int i){
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Initialises Flurry with the app key, starts a session and logs a launch event on every
        // start, paired with onEndSession in onStop.
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.build(GifSubCategoryActivity.this,MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("GifSubCategory Activity launched");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is resumed after the superclass and paused before it, as is the ad helper.
        IronSource.onResume(this);
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }
}
