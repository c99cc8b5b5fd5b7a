/*
 * Template picker for the PIP collage editor. loadTemplates builds three categories of one-photo
 * templates from assets and stores lock flags in shared preferences. showCategory fills a grid in
 * which headers take a full row. A tap on a locked template starts a rewarded ad; any other tap
 * opens the gallery. The picked photo is then applied to the template, its category is published
 * in the static templateImages, and PIPActivity opens at the template's index. The static fields
 * are read by BaseTemplateDetailActivity, so this screen must have run first.
 */
package com.tz.photo.collage.filter.editor.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.MyApplication;
import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.RewardLockAds;
import com.tz.photo.collage.filter.editor.adapter.TemplateAdapter;
import com.tz.photo.collage.filter.editor.adapter.TemplateViewHolder;
import com.tz.photo.collage.filter.editor.model.TemplateItem;
import com.tz.photo.collage.filter.editor.template.PhotoItem;
import com.tz.photo.collage.filter.editor.utils.FileUtils;

import java.util.ArrayList;

/**
 * The template list: a spinner chooses all categories or one, the grid shows them under their
 * headers. A template tap asks for a photo from the gallery and opens the template with it in
 * PIPActivity; in the PIP list a locked template first asks for a rewarded ad.
 */
public class ThumbListActivity extends AppCompatActivity implements TemplateViewHolder.OnTemplateItemClickListener {
    /** true opens the list as the Collage Editor's (TemplateAdapter.isPip), false as PIP Collage's. */
    public static final String EXTRA_IS_PIP = "isPip";
    /**
     * Preferences file holding the lock flags; it is also passed to the rewarded-ad loader in both
     * screens.
     */
    public static final String PREF_FILE = "MYPREFERENCE1";
    private static final int REQUEST_SELECT_PHOTO = 1;
    /**
     * Template counts of the three categories, 46 in total, and they also number the asset files 0
     * to 45.
     */
    private static final int[] CATEGORY_SIZES = {21, 20, 5};
    /**
     * The first three templates of each category are never locked.
     */
    private static final int FREE_TEMPLATES = 3;
    private static final int GRID_COLUMNS = 3;

    /** The templates of the category the open template belongs to. */
    public static ArrayList<TemplateItem> templateImages;
    /** Holds the "pip"+N lock keys, N being the template's position in the list of all. */
    public static SharedPreferences sharedPreferences;
    /**
     * Category shown by the spinner, where 0 means all; showCategory sets it, and the spinner
     * listener compares against it.
     */
    public static int spinnerValue;

    private ArrayList<ArrayList<TemplateItem>> mCategories = new ArrayList<>();
    private String[] mCategoryNames;
    private RecyclerView mTemplateRecycler;
    private TemplateAdapter mTemplateAdapter;
    private RewardLockAds rewardLockAds = new RewardLockAds();
    private TemplateItem mPickedTemplate;
    private boolean mIsPip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_list);
        mIsPip = getIntent().getBooleanExtra(EXTRA_IS_PIP, false);
        sharedPreferences = getSharedPreferences(PREF_FILE, MODE_PRIVATE);
        mCategoryNames = getResources().getStringArray(R.array.pip_categories);
        loadTemplates();
        rewardLockAds.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS, PREF_FILE);

        mTemplateRecycler = findViewById(R.id.templateRecycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, GRID_COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns, and templates take one column each.
                return mTemplateAdapter.getItemViewType(position) == TemplateAdapter.VIEW_TYPE_HEADER ? GRID_COLUMNS : 1;
            }
        });
        mTemplateRecycler.setLayoutManager(layoutManager);
        showCategory(0);

        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mCategoryNames));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports position 0 when it is first set up, and since
                // showCategory(0) already ran, the grid is not rebuilt a second time.
                if (position != spinnerValue) {
                    showCategory(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the templates of the three categories (a mask and a preview each, from assets/pip)
     * and locks all but the first few of each; a key already unlocked stays so.
     */
    private void loadTemplates() {
        int index = 0;
        int position = 0;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int size : CATEGORY_SIZES) {
            ArrayList<TemplateItem> category = new ArrayList<>();
            // Each category's header also takes a position, so the keys match positions in the
            // all-categories grid. The first category's templates are pip1 to pip21, the second's
            // pip23 to pip42 after the header at 22, and the third's pip44 to pip48.
            position++;
            for (int i = 0; i < size; i++, index++, position++) {
                ArrayList<PhotoItem> photoItems = new ArrayList<>();
                // The single photo slot covers the frame from (25,30) to (125,170) on a 150x200
                // grid, given as fractions.
                photoItems.add(new PhotoItem(new RectF(25 / 150f, 30 / 200f, 125 / 150f, 170 / 200f)));
                category.add(new TemplateItem("file:///android_asset/pip/preview_" + index + ".png", "pip/frame_" + index + ".png", photoItems));
                // A missing key reads as true and is written as locked. A key already stored as
                // false means unlocked and is left alone.
                if (i >= FREE_TEMPLATES && sharedPreferences.getBoolean("pip" + position, true)) {
                    editor.putBoolean("pip" + position, true);
                }
            }
            mCategories.add(category);
        }
        editor.apply();
    }

    /** Shows all categories (0) or the one chosen, each under its header. */
    private void showCategory(int value) {
        spinnerValue = value;
        ArrayList<TemplateItem> items = new ArrayList<>();
        for (int i = 0; i < mCategories.size(); i++) {
            if (value == 0 || value == i + 1) {
                // Category names start at index 1, because index 0 of the array is the spinner's
                // "all" entry, so spinner position 2 shows the second category.
                items.add(new TemplateItem(mCategoryNames[i + 1]));
                items.addAll(mCategories.get(i));
            }
        }
        // A new adapter is built for each change of category, so onResume always finds one that
        // onCreate set.
        mTemplateAdapter = new TemplateAdapter(items, this, mIsPip);
        mTemplateRecycler.setAdapter(mTemplateAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a rewarded ad watched meanwhile may have unlocked a template
        mTemplateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTemplateItemClick(TemplateItem item, int position, int mAdValue) {
        // The lock key is the tapped position plus mAdValue, and its stored value is true while
        // the template is locked.
        String keyPref = "pip" + (position + mAdValue);
        if (!TemplateAdapter.isPip && sharedPreferences.getBoolean(keyPref, false)) {
            rewardLockAds.showRewardedAd(this, "PIP_Template", "ThumbListActivity", keyPref, MyApplication.AD_UNIT_ID_REWARDS);
            return;
        }
        mPickedTemplate = item;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no remembered template or no data is ignored.
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != RESULT_OK || data == null || mPickedTemplate == null) {
            return;
        }
        String path = FileUtils.getPath(this, data.getData());
        if (path == null) {
            Toast.makeText(this, R.string.pip_photo_unreadable, Toast.LENGTH_SHORT).show();
            return;
        }
        // The category that holds the picked template becomes the list the editor and its preview
        // strip work on.
        for (ArrayList<TemplateItem> category : mCategories) {
            if (category.contains(mPickedTemplate)) {
                templateImages = category;
            }
        }
        // Every photo slot of the picked template gets the chosen photo.
        for (PhotoItem photoItem : mPickedTemplate.getPhotoItemList()) {
            photoItem.imagePath = path;
        }
        Intent intent = new Intent(this, PIPActivity.class);
        // The index is taken within the category list, which is the list the editor reads it from.
        intent.putExtra(BaseTemplateDetailActivity.EXTRA_SELECTED_TEMPLATE_INDEX, templateImages.indexOf(mPickedTemplate));
        startActivity(intent);
    }
}
