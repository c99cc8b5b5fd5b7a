/*
 * Shows a two-row settings list, privacy policy and consent form, in the language stored in
 * "MyPref", and forwards lifecycle events to IronSource and Flurry. attachBaseContext applies the
 * stored language before any resources load. applyOverrideConfiguration then keeps the
 * application's configuration. onCreate builds a custom action bar title and a RecyclerView whose
 * adapter maps each row position to an action. Flurry sessions open in onStart and close in
 * onStop.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends AppCompatActivity {
    /**
     * typeface is the script font for list rows; face is the light font for the action bar title.
     */
    Typeface typeface, face;
    String[] publisherIds;
    int sw, sh;
    private RecyclerView recyclerView;
    /**
     * Row order matters, because the click handler switches on position: 0 opens the privacy
     * policy and 1 shows the consent form.
     */
    public ArrayList<String> settingsItems;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Activity activity;
    private MoviesAdapter mAdapter;

    @Override
    protected void attachBaseContext(Context base) {
        // Reads the same key that MyApplication.updateLanguage seeds, falling back to "en", and
        // wraps the base context before resources are resolved.
        String s = base.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("languagetoload", "en");
        super.attachBaseContext(Utils.newchangeLang(base, s));
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        // The requested override is swapped for the application context's current configuration,
        // so this activity's resources follow the application's configuration.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = this;

        // Lifts all StrictMode thread checks for the main thread, so disk or network work on it is
        // not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        face = Typeface.createFromAsset(getAssets(),
                "fonts/roboto_light.ttf");
        LayoutInflater inflator = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View actionView = inflator.inflate(R.layout.actionitem, null);
        TextView textView = actionView.findViewById(R.id.textview1);
        // Title size follows the screen size class: 32 on xlarge, 26 on large and 20 otherwise,
        // with setTextSize taking sp units.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on a large screen device ...
            textView.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(26);
        } else {
            textView.setTextSize(20);
        }
        textView.setText("Settings");
        textView.setTypeface(face, Typeface.BOLD);

        // getSupportActionBar is dereferenced directly, so the activity's theme must supply an
        // action bar.
        getSupportActionBar().setCustomView(actionView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        settingsItems = new ArrayList<String>();
        settingsItems.add("Privacy Policy");
        settingsItems.add("Update Consent Status");
        Log.e("AAAAAAAAAAAA", "" + settingsItems);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/MAGNOLIA SCRIPT.OTF");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        sw = dm.widthPixels;
        sh = dm.heightPixels;

        publisherIds = new String[]{"YOUR_PUBLISHER_ID"};

        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new SettingsActivity.MoviesAdapter(settingsItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is told of resume after super.onResume and of pause before super.onPause.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Inner, non-static class, so it can use the activity's typeface and activity fields directly.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<SettingsActivity.MoviesAdapter.MyViewHolder> {

        private ArrayList<String> arrlist;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView list;

            public MyViewHolder(View view) {
                super(view);
                list = view.findViewById(R.id.textsettings);
            }
        }

        public MoviesAdapter(ArrayList<String> arrlist) {
            this.arrlist = arrlist;
        }

        @Override
        public SettingsActivity.MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_items, parent, false);
            return new SettingsActivity.MoviesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SettingsActivity.MoviesAdapter.MyViewHolder holder, final int position) {
            holder.list.setText(arrlist.get(position));
            // Rows use the script font in every branch, at 34, 26 or 18 by screen size class.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // on a large screen device ...
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(34);
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(26);
            } else {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(18);
            }

            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound. The list never changes after
                    // onCreate, so it keeps matching the row.
                    switch (position) {
                        case 0: {

                            FlurryAgent.logEvent("Privacy Policy Item Clicked");
                            // The same value as MyApplication.privacyPolicy, written out here.
                            Uri uri = Uri.parse("https://www.appmaker.example/privacy/");

                            Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
                            // Each click records three events: a plain Flurry event, a Flurry
                            // "Settings" event with a "clicked" parameter, and an eventAnalytics
                            // event.
                            Map<String, String> articleParams = new HashMap<String, String>();
                            articleParams.put("clicked", "Privacy_Policy");
                            FlurryAgent.logEvent("Settings", articleParams);
                            MyApplication.eventAnalytics.trackEvent("Settings","clicked","Privacy_Policy",false,false);

                            activity.startActivity(browseIntent);

                            break;
                        }
                        case 1: {

                            FlurryAgent.logEvent("Update Consent Item Clicked");
                            Map<String, String> articleParams1 = new HashMap<String, String>();
                            articleParams1.put("clicked", "Update_Consent");
                            FlurryAgent.logEvent("Settings", articleParams1);
                            MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Update_Consent", false, false);

                            // Uses the consent manager that SplashActivity keeps as a static; it
                            // must have run in this process.
                            UmpUtilKt.showprivacyform(SettingsActivity.this, SplashActivity.googleMobileAdsConsentManager);

                            break;
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Logs the size on every call, and RecyclerView calls this often.
            Log.e("AAAAAAAAAAAA", "" + arrlist.size());
            return arrlist.size();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Builds the Flurry agent with the key from MyApplication on each start, before the
        // session opens.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow behaves the same as the back button.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }

        // The superclass result is returned even after the home item has been handled here.
        return super.onOptionsItemSelected(item);
    }
}
