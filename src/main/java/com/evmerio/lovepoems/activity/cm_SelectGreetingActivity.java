/*
 * Sets up the greeting template picker for one message. onCreate opens the prefs file and starts
 * loading a rewarded ad bound to the same prefs name. It then creates the static bitmap cache and
 * builds, from the parallel arrays, the URL list and three maps keyed by 1-based template number.
 * It marks the free templates unlocked and hands everything to cm_GreetingAdapter in a vertical
 * RecyclerView. The static prefs, lock key prefix and cache helpers are reachable from other
 * classes, but the cache helpers work only after onCreate has created memoryCache.
 */
package com.evmerio.lovepoems.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.RewardLockAds;
import com.evmerio.lovepoems.adapters.cm_GreetingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Greeting templates for a message. The first FREE_TEMPLATES are open; the others stay locked until
 * a rewarded ad unlocks them.
 */
public class cm_SelectGreetingActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; each template's lock flag is stored under islocked plus its 0-based
     * index.
     */
    public static SharedPreferences sharedPreferences;
    public static String islocked = "lockedGreeting";
    public static boolean gridclicked = false;
    /**
     * Null until onCreate runs, so the static helpers below throw before then.
     */
    private static LruCache<String, Bitmap> memoryCache;

    /**
     * Indices 0 and 1, the first two templates, are written as unlocked on every onCreate.
     */
    static final int FREE_TEMPLATES = 2;
    /** Per template (1-based): text alignment, photo placement ("null" for none), photo count. */
    static final String[] TEXT_ALIGN = {"center", "center", "left", "right"};
    /**
     * Must be at least as long as TEXT_ALIGN, because the loop bound comes from TEXT_ALIGN.length.
     */
    static final String[] IMG_ALIGN = {"null", "top", "null", "bottom"};
    static final int[] IMG_COUNT = {0, 1, 0, 2};

    cm_GreetingAdapter greetingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_select_greeting);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        RewardLockAds.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        // The budget is one eighth of the maximum heap in kilobytes: a 256 MB heap gives 262144 KB
        // / 8 = 32768 KB.
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are counted in kilobytes so they match the budget's unit.
                return bitmap.getByteCount() / 1024;
            }
        };

        ArrayList<String> imgUrls = new ArrayList<>();
        Map<Integer, String> textalign = new HashMap<>();
        Map<Integer, String> imgalign = new HashMap<>();
        Map<Integer, Integer> imgCount = new HashMap<>();
        // URLs and maps use the 1-based number i + 1, while lock keys use i, so template 1 is
        // locked under "lockedGreeting0".
        for (int i = 0; i < TEXT_ALIGN.length; i++) {
            imgUrls.add("https://images.example/personalised_greetings/greeting_" + (i + 1) + ".jpg");
            textalign.put(i + 1, TEXT_ALIGN[i]);
            imgalign.put(i + 1, IMG_ALIGN[i]);
            imgCount.put(i + 1, IMG_COUNT[i]);
            if (i < FREE_TEMPLATES) {
                // Only the free indices are written; every other template keeps whatever flag is
                // already stored, including one set by a reward unlock.
                sharedPreferences.edit().putBoolean(islocked + i, false).apply();
            }
        }

        // msg and catname are passed through unchanged and may be null when the extras are absent.
        greetingAdapter = new cm_GreetingAdapter(this, imgUrls, textalign, imgalign, imgCount,
                getIntent().getStringExtra("msg"), getIntent().getStringExtra("catname"));
        RecyclerView recyclerView = findViewById(R.id.greetingRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(greetingAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A template unlocked by a rewarded ad shows open when the screen comes back.
        greetingAdapter.notifyDataSetChanged();
    }

    /**
     * Putting only on a miss keeps the first bitmap stored for a key; the lookup also marks that
     * entry as recently used.
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        // Returns null on a miss; LruCache throws NullPointerException for a null key.
        return memoryCache.get(key);
    }
}
