package com.evmerio.lovepoems.namepoem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.RewardLockAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Love Name Poem: a grid of poem styles from poem.db. A locked style opens through a rewarded ad;
 * an open style asks for a name and shows one line per letter of it, then a closing line.
 */
public class SecondActivity extends AppCompatActivity {

    // Read by SecondGridAdapter: the lock flag of a style is islocked + its grid position.
    public static SharedPreferences sharedPreferences;
    public static String islocked = "islocked";
    /**
     * Screen width in pixels, refreshed on each onCreate.
     */
    public static int width;
    static String PrefString = "MYPREFERENCE_NAMEPOEM";
    // Styles at grid positions below this are free.
    static int FREE_STYLES = 2;

    DataBaseHelperNamePoem helper;
    SecondGridAdapter adapter;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.namepoem_second);
        // CategoryAdapter sends the tile's title under the key "".
        String title = getIntent().getStringExtra("");
        if (title != null) {
            setTitle(title);
        }
        width = getResources().getDisplayMetrics().widthPixels;
        sharedPreferences = getSharedPreferences(PrefString, Context.MODE_PRIVATE);

        helper = new DataBaseHelperNamePoem(this);
        try {
            // A failed copy is only logged; the queries below still run.
            helper.createDatabse();
        } catch (IOException e) {
            Log.e("namepoem", "" + e);
        }
        ArrayList<String> thumbnail = helper.geturl();
        // The loop is capped by the thumbnail count, so a database with fewer styles gets no extra
        // flags. Flags at or past FREE_STYLES are left as they are, which keeps earlier unlocks.
        for (int i = 0; i < FREE_STYLES && i < thumbnail.size(); i++) {
            sharedPreferences.edit().putBoolean(islocked + i, false).apply();
        }

        gridView = findViewById(R.id.gridview);
        adapter = new SecondGridAdapter(this, thumbnail, this);
        gridView.setAdapter(adapter);
        // Only an open style asks for a name: a locked one opens through its lock layout's reward.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A style with no stored flag counts as locked.
                if (!sharedPreferences.getBoolean(islocked + position, true)) {
                    // Categories are numbered from 1 and grid positions from 0, so position 0 asks
                    // for category 1.
                    askName(helper.getCategory(position + 1));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the reward to this screen's prefs file, so an unlock lands where the grid reads.
        RewardLockAds.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS, PrefString);
        // Redraws the grid so that a style unlocked while away shows as open.
        adapter.notifyDataSetChanged();
    }

    void askName(final String style) {
        final EditText name = new EditText(this);
        name.setHint(R.string.namepoem_hint);
        new AlertDialog.Builder(this).setTitle(style).setView(name)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name gives a poem of only the closing lines.
                        showPoem(style, name.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void showPoem(String style, String name) {
        StringBuilder poem = new StringBuilder();
        // The messages table keys its lines by upper-case letter.
        for (char letter : name.toUpperCase(Locale.ROOT).toCharArray()) {
            // Locale.ROOT keeps "i" as "I" even under a Turkish locale, so the letter still
            // matches its row.
            String message = helper.getMessage(letter, style);
            // A letter whose message comes back empty adds no line.
            if (!message.isEmpty()) {
                poem.append(message).append("\n");
            }
        }
        // The closing lines always come after the per-letter lines.
        poem.append(helper.getLines(style));
        new AlertDialog.Builder(this).setTitle(name).setMessage(poem.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
