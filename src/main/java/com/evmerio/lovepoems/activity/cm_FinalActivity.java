/*
 * Shows the finished greeting image, lets the user share it or save it to the gallery, and fills
 * the screen with ad banners and a shuffled list of promoted apps. The bitmap comes from the
 * static cm_CustomFeature.SavedViewImage. The share button writes it to a private file and sends
 * it through a chooser. The save button writes it through MediaStore on Android Q and later, or
 * into a public Pictures folder on older versions. On resume, a MoreappsData parser is started and
 * a Runnable polls it every 200 ms; once the data is ready, MoreAppsMethod copies it into static
 * lists and MoreAppsDisplayMethod checks the icons and binds the adapter.
 */
package com.evmerio.lovepoems.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;
import com.evmerio.lovepoems.Ads_BannerAndNativeBanner;
import com.evmerio.lovepoems.Ads_Interstitial;
import com.evmerio.lovepoems.FavoriteActivity;
import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.Utils;
import com.evmerio.lovepoems.adapters.cm_MoreappsAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class cm_FinalActivity extends AppCompatActivity {

    /**
     * Set in onCreate only when cm_CustomFeature.SavedViewImage is non-null; both buttons compress
     * this bitmap.
     */
    Bitmap finalImage;
    Context context;

    public static Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public static TextView moreAppText;
    ImageView shareBtn, saveBtn;
    static ImageView finalImageView;
    /**
     * Added to the end of the shared text so the recipient gets the store page with the image.
     */
    String link = "https://play.google.com/store/apps/details?id=com.evmerio.lovepoems";

    /**
     * Set to true in onBackPressed so that a later onResume does not start a new parser poll while
     * the screen is closing.
     */
    public boolean exitbool = false;

    /**
     * The random name for a saved image; min and max give the range [0, 1000), so names run from
     * 0.jpg to 999.jpg.
     */
    int number;
    int min = 0;
    int max = 1000;
    private int random;

    // more apps implementation variables
    static cm_MoreappsAdapter moreappsAdapter;
    /**
     * Static so that the static MoreAppsDisplayMethod can bind its adapter; it is reassigned to
     * the current layout's view in each onCreate.
     */
    static RecyclerView moreappsRecycler;

    private final String URL = "https://moreapps.example/android/popupbanner_xml/lovepoems.xml";

    /**
     * Posts the polling Runnable changeAdBoolMoreapps and is the handler that stopRunnableMoreapps
     * removes it from.
     */
    private static final Handler mHandler = new Handler();
    /**
     * Guards startRunnableMoreapps so that only one parser and one poll loop run at a time;
     * stopRunnableMoreapps clears it.
     */
    private static boolean startboolMoreapps = false;

    private static MoreappsData parser;

    static ArrayList<Integer> moreapps;
    /**
     * Becomes true once the parser's data has been copied in, so onResume redraws the list from
     * the static lists instead of polling again.
     */
    private static boolean showIconAds = false;

    public static final String source = "Love_Poems";
    public static final String mediumicon = "Moreapps_AppIcons";

    /**
     * Parallel lists filled by MoreAppsMethod from the parser; entry i in each list describes the
     * same promoted app, and MoreAppsDisplayMethod relies on icon_name having at least as many
     * entries as app_name.
     */
    private static ArrayList<String> app_name = new ArrayList<>();
    private static ArrayList<String> icon_name = new ArrayList<>();

    private static ArrayList<String> btn_text = new ArrayList<>();
    private static ArrayList<String> bigbanner1_name = new ArrayList<>();
    private static ArrayList<String> app_link = new ArrayList<>();
    private static ArrayList<String> campaign_name = new ArrayList<>();
    private static ArrayList<String> short_dec = new ArrayList<>();
    private static ArrayList<String> long_dec = new ArrayList<>();
    private static ArrayList<String> install_btncolor = new ArrayList<>();
    private static ArrayList<String> install_textcolor = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the language saved under "languagetoload" (default "en") and wraps the base
        // context with it before the activity uses any resources.
        SharedPreferences pref = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String languagetoLoad = pref.getString("languagetoload", "en");
        super.attachBaseContext(Utils.newchangeLang(newBase, languagetoLoad));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the incoming override and applies the application context's current
        // configuration instead, so the locale set through attachBaseContext is not replaced.
        Configuration config = getApplicationContext().getResources().getConfiguration();
        super.applyOverrideConfiguration(config);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_final);
        context = this;
        showIconAds = false;
        moreAppText = findViewById(R.id.moreappsText);

        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionBarView = mInflater.inflate(R.layout.custom_actionbar_layout, null);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setCustomView(actionBarView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tv = actionBarView.findViewById(R.id.action_bar_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/josefinsans.ttf");
        tv.setText(getResources().getString(R.string.create_btn_text));
        tv.setTypeface(typeface, Typeface.BOLD);

        finalImageView = findViewById(R.id.finalImage);
        shareBtn = findViewById(R.id.shareBtn);
        saveBtn = findViewById(R.id.saveBtn);
        moreappsRecycler = findViewById(R.id.moreappsRecycler);

        // With no saved bitmap, the image view stays empty and finalImage stays null.
        if (cm_CustomFeature.SavedViewImage != null) {
            finalImage = cm_CustomFeature.SavedViewImage;
            finalImageView.setImageBitmap(finalImage);
        }

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On versions before Q, checkPermisson may only show its dialog and return false,
                // so the user has to tap again after granting.
                if (checkPermisson(context) == false) {
                    return;
                }

                try {
                    // Uses the app's own external Pictures directory and always the same name, so
                    // each share overwrites the previous message.jpg.
                    File mydir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File fileWithinMyDir = new File(mydir, "message.jpg");

                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(fileWithinMyDir);
                        finalImage.compress(Bitmap.CompressFormat.JPEG, 100, out);

                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // When the file cannot be opened, no share intent is sent.
                        Toast.makeText(getApplicationContext(), (getApplicationContext().getResources().getString(R.string.shareimageerrortoast)), Toast.LENGTH_LONG).show();
                        return;
                    }

                    Uri bmpUri;

                    try {
                        // Wraps the file in a content URI under the app's provider authority so
                        // the receiving app can read it.
                        bmpUri = FileProvider.getUriForFile(getApplicationContext(), "com.evmerio.lovepoems.provider", fileWithinMyDir);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                    String message= (getApplicationContext().getResources().getString(R.string.sharegreet));
                    // Html.fromHtml turns the br tags into line breaks, giving a leading blank
                    // line, the greeting, and the store link on its own line.
                    message ="\n"+ Html.fromHtml("<br>" + message + "<br>" + link);
                        share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
                        // The stream is attached only when both the bitmap and the URI exist;
                        // otherwise only the text and subject are shared.
                        if (finalImage != null && bmpUri != null) {
                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        }
                    share.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        startActivity(Intent.createChooser(share, ("Share via...")));
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_image", "Customized_Greetings",true,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermisson(context) == false) {
                    return;
                }
                Random rand = new Random();
                // nextInt(1000 - 0) + 0 gives 0 to 999, for example 427 for a file named 427.jpg.
                random = rand.nextInt(max - min) + min;
                number = random;

                String fileName = number + ".jpg";

                OutputStream output;

                try {
                    // The gallery folder is Pictures/ followed by the app name; MediaStore uses it
                    // as RELATIVE_PATH from Q on.
                    String val_relativelocation = Environment.DIRECTORY_PICTURES + "/" + getApplicationContext().getResources().getString(R.string.app_name);
                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, val_relativelocation);
                    output = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            // Each failure here (no row created, no stream, compress returning
                            // false) is turned into an IOException so that one catch shows the
                            // error toast.
                            Uri imageUri = resolver.insert(imageCollection, contentValues);
                            if (imageUri == null) {
                                throw new IOException("Failed .............");
                            }
                            output = resolver.openOutputStream(imageUri);
                            if (output == null) {
                                throw new IOException("Failed ............");
                            } else {
                                // Quality is 95 on this path and 100 on the pre-Q path and for
                                // sharing.
                                if (!finalImage.compress(Bitmap.CompressFormat.JPEG, 95, output)) {
                                    throw new IOException("Failed ............");
                                }
                                output.close();
                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.imgsavedgallery), Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.shareimageerrortoast), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On older versions, the app name is added again under the public
                        // Pictures/app-name directory, so the files land in Pictures/<app
                        // name>/<app name>.
                        String ValueAbLocation=Environment.getExternalStoragePublicDirectory(val_relativelocation).getAbsolutePath() + "/" + getApplicationContext().getResources().getString(R.string.app_name);
                        File ValDirFile = new File( ValueAbLocation);
                        try {
                            // mkdirs failing returns false rather than throwing, so that case does
                            // not reach the toast below; a missing directory then surfaces as the
                            // FileNotFoundException when the stream is opened.
                            if (!ValDirFile.exists()) {
                                ValDirFile.mkdirs();
                            }
                        }catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.shareimageerrortoast), Toast.LENGTH_SHORT).show();
                        }
                        File image = new File(ValueAbLocation, fileName);
                        // A name already taken gets a counter, as MediaStore does from Q on, so an
                        // earlier image is never overwritten.
                        for (int i = 1; image.exists(); i++) {
                            image = new File(ValueAbLocation, number + " (" + i + ").jpg");
                        }
                        try {
                            output = new FileOutputStream(image);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.shareimageerrortoast), Toast.LENGTH_SHORT).show();
                            // Returning here skips the success toast, the media scan and the
                            // analytics event.
                            return;
                        }
                        finalImage.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        output.close();
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.imgsavedgallery), Toast.LENGTH_LONG).show();
                        // Without MediaStore, the file is registered with the media scanner so it
                        // appears in the gallery; the completion callback does nothing.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{image.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    // Reached after either branch finishes normally, including after the Q branch
                    // has shown its own error toast, because that branch catches its IOException
                    // itself.
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Customized_Greetings",true,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayout layoutadd = findViewById(R.id.layoutadd);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Loads banner and native ads into the two containers; the static reference lets onResume,
        // onPause and onDestroy forward lifecycle calls to it.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, layoutadd, fl_adplaceholder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow goes through onBackPressed, so it also shows the interstitial
        // and shuts down the parser.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("RESUME", "RESUME");

        // If the data is already loaded, the list is rebuilt from the static lists without a new
        // download; otherwise a poll starts unless the activity is leaving.
        if (showIconAds) {
            Log.e("RESUME", "MoreAppsDisplayMethod");
            MoreAppsDisplayMethod(context);
        } else {

            if (!exitbool) {
                startRunnableMoreapps();
            }
        }
        IronSource.onResume(this);
        if (ads_bannerAndNativeBanner != null) {
            ads_bannerAndNativeBanner.adsOnResume();
        }
    }

    @Override
    public void onPause() {
        // The ad SDK and the banner helper are paused before super.onPause, the reverse of the
        // order used in onResume.
        IronSource.onPause(this);
        if (ads_bannerAndNativeBanner != null) {
            ads_bannerAndNativeBanner.adsOnPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (ads_bannerAndNativeBanner != null) {
            ads_bannerAndNativeBanner.adsOnDestroy();
        }
        // Removes any pending poll so the Runnable does not run against a destroyed activity.
        stopRunnableMoreapps();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the state reset and super.onBackPressed, while this
        // activity is still the host.
        Ads_Interstitial.INSTANCE.displayInterstitial(this);
        showIconAds = false;
        closeParser();
        exitbool = true;
        super.onBackPressed();
    }

    /**
     * From Q on, MediaStore and app-specific directories need no storage permission, so true is
     * returned at once.
     */
    private static boolean checkPermisson(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }

        // If permission is missing, a non-cancelable explanation dialog is shown; OK requests the
        // permission with the request code from FavoriteActivity. The dialog does not block, so
        // the check below still sees the old, denied state and returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(context.getString(R.string.permissionrequest));
            alertDialog.setMessage(context.getString(R.string.permissiondialogtext));
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, FavoriteActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            });

            alertDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies each list from the finished parser into the static fields, then builds moreapps as
     * the index list 0..n-1; for three apps, that is [0, 1, 2].
     */
    private void MoreAppsMethod() {
        try {

            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            btn_text = parser.getButtonText();
            bigbanner1_name = parser.getBigBanner1();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            short_dec = parser.getShortDescription();
            long_dec = parser.getLongDescription();
            install_btncolor = parser.getInstallButtonColor();
            install_textcolor = parser.getInstallTextColor();
            Log.e("AAAAAA", "" + icon_name);
            Log.e("AAAAAA", "app name = " + app_name);

            moreapps = new ArrayList<>();
            moreapps.clear();

            for (int j = 0; j < app_name.size(); j++) {
                moreapps.add(j);
            }
            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the first block threw before moreapps was built, the size check throws and is caught
        // here, so nothing is displayed.
        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts, for each app, whether its icon file exists in internal storage and decodes. A
     * missing file counts as an error; a file that exists but does not decode counts as neither.
     */
    private static void MoreAppsDisplayMethod(Context context) {
        int errorCount = 0;
        int size = 0;
        for (int count = 0; count < app_name.size(); count++) {
            try {
                File internalFile = null;
                try {
                    internalFile = new File(context.getFilesDir().getAbsolutePath(), icon_name.get(count));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream in = new FileInputStream(internalFile);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp != null) {
                    size++;
                }
            } catch (FileNotFoundException e) {
                errorCount++;
                e.printStackTrace();
            }
        }

        // For example, with 5 apps and 1 missing icon, errorCount is 1, so the icons are
        // downloaded again, and size is 4, so the check below returns without showing the list.
        if (errorCount <= app_name.size() && errorCount > 0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }

        if (size != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        try {
            // Shuffles only the index order; the parallel lists stay aligned, so each index still
            // points to a matching name, icon and link.
            Collections.shuffle(moreapps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("AAAAAAAA", "moreapps " + moreapps);

        // The adapter receives the same list objects, so it sees them in the order the shuffle
        // left them.
        moreappsAdapter = new cm_MoreappsAdapter(context, 3, app_name, short_dec, icon_name, moreapps, app_link,campaign_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moreappsRecycler.setLayoutManager(linearLayoutManager);
        moreappsRecycler.setAdapter(moreappsAdapter);
    }

    /**
     * Called on back press to release the parser and stop any pending poll.
     */
    public void closeParser() {
        if (parser != null) {
            parser.CloseParserMA();
        }
        stopRunnableMoreapps();
    }

    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stopRunnableMoreapps   SA");
            // Removes only the pending delayed post; a run already in progress is not affected.
            mHandler.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Replaces the current thread's StrictMode policy with one that permits everything,
            // before the parser starts its work on this thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser = new MoreappsData(cm_FinalActivity.this);
            // Starts loading the XML; the Runnable started right after it polls until the parser
            // reports that the data is ready.
            parser.getXMLString(this, URL, "popupbanner", 1, 0, 1, 0);
            // The first check runs directly on this thread, and later checks are posted with a 200
            // ms delay.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startRunnableMoreapps   SA");
        }
    }

    private final Runnable changeAdBoolMoreapps = new Runnable() {
        public void run() {
            // While the parser's flag is false, the Runnable reposts itself every 200 ms. Once the
            // flag is true, the Runnable stops the loop before building the list, so
            // MoreAppsMethod runs once for each started poll.
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(this, 200);
                Log.e("mHandlerMoreapps", "200200200200200200200200200");
                showIconAds = false;
            } else {
                Log.e("mHandlerMoreapps", "400400400400400400400400400");
                stopRunnableMoreapps();
                MoreAppsMethod();
                showIconAds = true;
            }
        }
    };

}
