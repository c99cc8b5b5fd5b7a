/*
 * Lists eight languages as cards with a flag and a name, and marks the language currently in use
 * with a check. Tapping a card saves that language's code under "languagetoload" in "MyPref",
 * which each activity's attachBaseContext reads. It then starts SplashActivity in a new, cleared
 * task so that every screen is rebuilt in the chosen language. The card names, the flags and
 * langcode are parallel arrays matched by position.
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageChooser extends AppCompatActivity {

    /**
     * Set to the chosen code on each tap and shared statically.
     */
    public static String languageToLoad;
    listadap adap1;
    ListView list1;
    /**
     * Flag drawables, whose order must match cname and langcode.
     */
    public int[] mThumbIds ={

            R.drawable.english,R.drawable.arabic,R.drawable.french,
            R.drawable.german,R.drawable.indonesian,
            R.drawable.portuguese,R.drawable.russian,
            R.drawable.spanish
    };
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    ArrayList<String> cname=new ArrayList<>();
    Typeface josefinSans;
    /**
     * Each code is both saved on tap and compared with the current locale's string form in
     * getView.
     */
    String[] langcode = {"en", "ar","fr","de","in","pt","ru","es"};
    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_chooser);
        josefinSans =Typeface.createFromAsset(getAssets(), "fonts/josefinsans.ttf");
        // The editor is kept because the card click listener uses it to save the choice.
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_layout, null);
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView textView1 = v.findViewById(R.id.action_bar_title);
        textView1.setText(getResources().getString(R.string.app_name));
        textView1.setTypeface(josefinSans,Typeface.BOLD);

        list1 = findViewById(R.id.listview1);

        cname.add("English");
        cname.add("Arabic");
        cname.add("French");
        cname.add("German");
        cname.add("Indonesian");
        cname.add("Portuguese");
        cname.add("Russian");
        cname.add("Spanish");


        // The adapter receives the name list and the flag array; it reads langcode from the
        // enclosing activity.
        adap1 = new listadap(this, cname, mThumbIds);
        list1.setAdapter(adap1);
    // native ads
        LinearLayout adaptiveAdView = findViewById(R.id.adsLayout);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // The ad helper is created here and used later by onResume, onPause and onDestroy.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(LanguageChooser.this,adaptiveAdView,frameLayout);



    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language, defaulting to "en", before this screen's own resources load.
        SharedPreferences sharedPreferences =
                newBase.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String languagetoload = sharedPreferences.getString(
                "languagetoload",
                "en"
        );
        super.attachBaseContext(Utils.newchangeLang(newBase, languagetoload));
    }


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
           // Uses the application context's configuration in place of the one requested.
           super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public class listadap extends BaseAdapter {

        public Context cont;
        ArrayList<String> country;
        int[] imge;
        LayoutInflater inflater;
        int hh;
        private SharedPreferences sharedPreferences;

        /**
         * The adapter keeps the caller's list and array; the inflater comes from the application
         * context.
         */
        listadap(Context c, ArrayList<String> arraylist,int[] img) {
            cont = c;
            country = arraylist;
            imge = img;
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count comes from the name list; imge and langcode are indexed by the same
            // position, so they need at least as many entries.
            return country.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so no check mark
            // from an earlier row can carry over.
            convertView = inflater.inflate(R.layout.countrycard, null);
            holder = new ViewHolder();

            holder.cflag = convertView.findViewById(R.id.cflag);
            holder.cflag.setImageResource(imge[position]);
            holder.cname = convertView.findViewById(R.id.cname);
            holder.cname.setText(country.get(position));
            holder.cname.setTypeface(josefinSans,Typeface.BOLD);
            holder.card_view = convertView.findViewById(R.id.card_view);
            holder.check=convertView.findViewById(R.id.selected_lang);

            // A locale string such as "fr" matches the code "fr", but "fr_FR" does not, so the
            // check appears only for a language-only locale.
            final String locale=String.valueOf(cont.getResources().getConfiguration().locale);

            if(langcode[position].equals(locale))
            {
                holder.check.setImageResource(R.drawable.cm_ic_check);
            }

            holder.card_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {

                    // commit() writes to disk synchronously, so the saved code is in place before
                    // SplashActivity's attachBaseContext reads it.
                    languageToLoad=langcode[position];
                    editor.putString("languagetoload",languageToLoad);
                    editor.commit();

                    // Changes the process-wide default Locale to the chosen language.
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    // The intent below is built from this language-wrapped context.
                    ContextWrapper contextWrapper=Utils.newchangeLang(cont,languageToLoad);

                    // The event label joins the name and code, for example "French_fr".
                    MyApplication.eventAnalytics.trackEvent("Main_Category","language_click",
                            country.get(position)+ "_" +langcode[position],true,true);

                    Intent refresh = new Intent(contextWrapper, SplashActivity.class);
                    // Clears the task so all screens are rebuilt in the new language.
                    refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(refresh);
                    // Resets static state on CategoryActivity, clearing its second list and hiding
                    // its heading, so they are not shown with the old language.
                    CategoryActivity.clearSecondRecyclerViewData();
                    CategoryActivity.heading.setVisibility(View.GONE);

                    // Resets "userpref" to false in the separate "MyPrefs12" file; apply() writes
                    // it in the background.
                    sharedPreferences = cont.getSharedPreferences("MyPrefs12", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("userpref", false).apply();




                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds a row's views; getView fills a new instance on every call.
         */
        public class ViewHolder {

            ImageView cflag;
            ImageView check;
            TextView cname;
            CardView card_view;
        }
        ViewHolder holder;

    }
    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume, pause and destroy to the ad helper, resuming after the superclass and
        // pausing before it.
        ads_bannerAndNativeBanner.adsOnResume();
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
}
