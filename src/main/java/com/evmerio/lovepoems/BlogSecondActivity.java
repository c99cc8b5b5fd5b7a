/*
 * Shows one blog article opened from BlogMainAdapter, reading the headline, HTML body and image
 * position from the launching intent. It builds the same custom action bar as BlogMainActivity and
 * renders the body with Html.fromHtml. It also runs its own banner/native ad slot, whose helper is
 * paused, resumed and destroyed from the matching lifecycle callbacks. Back and up both just
 * finish the screen, without the interstitial that BlogMainActivity shows.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;

public class BlogSecondActivity extends AppCompatActivity {

    ImageView imgv;
    Typeface face,face2;
    TextView txtpara,txthead;
    static Activity activity;
    static AdLoader adLoader;
        public static AdView adView;
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    float imagescaling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blogsecond_layout);
        txtpara = findViewById(R.id.txtpara);
        txthead = findViewById(R.id.txthead);
        imgv = findViewById(R.id.imgv);

        activity = this;

        face=Typeface.createFromAsset(getAssets(),
                "fonts/NotoSans-Bold.ttf");
        // face is reused three times: bold for the headline here, regular for the body next, then
        // light for the title, so each setTypeface must run before face is reassigned.
        txthead.setTypeface(face);

        face=Typeface.createFromAsset(getAssets(),
                "fonts/NotoSans-Regular.ttf");
        txtpara.setTypeface(face);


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
        // Same size classes as the list screen: 32 on extra-large screens, 26 on large, 20
        // otherwise.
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


        String para= getIntent().getStringExtra("para");
        String head=getIntent().getStringExtra("head");
        // A missing extra gives position 0, the first image.
        int pos=getIntent().getIntExtra("image",0);

        // The position indexes the static array in BlogMainActivity, the same one the list adapter
        // used, so the image matches the tapped row.
        imgv.setImageResource(BlogMainActivity.imgs[pos]);
        txthead.setText(head);

        // The body is parsed as HTML, so markup in it becomes formatting instead of literal text.
        txtpara.setText(Html.fromHtml(para));

        LinearLayout bannerLayout = findViewById(R.id.layoutadd);
        FrameLayout nativeLayout = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Called last in onCreate so the field is set before onResume uses it.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,bannerLayout,nativeLayout);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Read before onCreate through the application context, defaulting to English when no
        // language was saved.
        SharedPreferences preferences = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String currentlanguage = preferences.getString("languagetoload", "en");
        super.attachBaseContext(Utils.newchangeLang(newBase, currentlanguage));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Applies the application's configuration in place of the one passed in.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed, which here only finishes the screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        // Ads pause before super.onPause and resume after super.onResume.
        ads_bannerAndNativeBanner.adsOnPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();

    }
}
