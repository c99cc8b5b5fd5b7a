/*
 * Sets up the card editor from its starting intent: message text, font colour and an optional
 * background image. It publishes its views in statics and passes the card views to
 * cm_CustomFeature, which the tool panels and this activity's callbacks work through.
 * ChangeOptionScreen swaps the panel in optionContainer, and onCreate opens tab 0. A filter
 * thumbnail arrives at onThumbnailClick, and a gallery pick comes back through onActivityResult to
 * the background panel.
 */
package com.evmerio.lovepoems.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.MainActivity;
import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.RewardLockAds;
import com.evmerio.lovepoems.adapters.cm_TabAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;
import com.evmerio.lovepoems.fragment.cm_AlignmentFragment;
import com.evmerio.lovepoems.fragment.cm_BgBlurFragment;
import com.evmerio.lovepoems.fragment.cm_BgChangeFragment;
import com.evmerio.lovepoems.fragment.cm_BgFilterFragment;
import com.evmerio.lovepoems.fragment.cm_FontColorFragment;
import com.evmerio.lovepoems.fragment.cm_FontStyleFragment;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailCallback;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Card editor: the message on its background, with six tool panels below it that the tab strip
 * switches between. The panels reach the card through the static views.
 */
public class cm_CustomActivity extends AppCompatActivity implements ThumbnailCallback {

    /**
     * Reassigned on every onCreate, so these statics point at the views of the most recently
     * created editor.
     */
    public static SharedPreferences sp;
    public static TextView messageTextView;
    public static EditText editMessagesTextview;
    public static ImageView messageBgImageView;
    public static RelativeLayout InnerRelative, OuterRelative;
    public static cm_BgBlurFragment cmBgBlurFragment;
    /**
     * Set when the background panel is shown; onActivityResult calls into it.
     */
    static cm_BgChangeFragment cmBgChangeFragment;

    /**
     * tabIcons and tabTexts are parallel: index i is the icon and label of tab i, the same index
     * ChangeOptionScreen takes.
     */
    Integer[] tabIcons = {R.drawable.cm_tab_background, R.drawable.cm_tab_filter, R.drawable.cm_tab_border,
            R.drawable.cm_tab_font, R.drawable.cm_tab_color, R.drawable.cm_tab_align};
    int[] tabTexts = {R.string.cm_tab_background, R.string.cm_tab_filter, R.string.cm_tab_border,
            R.string.cm_tab_font, R.string.cm_tab_color, R.string.cm_tab_align};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_custom);

        sp = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        // Loads a rewarded ad up front, with the same "MYPREFERENCE" file opened as sp above.
        RewardLockAds.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        OuterRelative = findViewById(R.id.OuterRelative);
        InnerRelative = findViewById(R.id.InnerRelative);
        messageBgImageView = findViewById(R.id.messageBgImage);
        messageTextView = findViewById(R.id.messageText);
        editMessagesTextview = findViewById(R.id.editMessageText);
        // Cleared so a blur panel from an earlier editor is not reached before tab 2 is opened in
        // this one.
        cmBgBlurFragment = null;
        // The new cm_CustomFeature is not stored here; it receives the activity and the two card
        // views.
        new cm_CustomFeature(this, messageBgImageView, messageTextView);

        messageTextView.setText(getIntent().getStringExtra("msg"));
        // the poem row's font, which the row publishes on MainActivity before starting the editor
        messageTextView.setTypeface(MainActivity.msgTypeFace);
        // Without a fontColor extra the text keeps the colour the layout gave it.
        messageTextView.setTextColor(getIntent().getIntExtra("fontColor", messageTextView.getCurrentTextColor()));
        byte[] image = getIntent().getByteArrayExtra("image");
        // Without an image extra the layout's background stays and selectedbgimg keeps its
        // previous value.
        if (image != null) {
            cm_CustomFeature.selectedbgimg = BitmapFactory.decodeByteArray(image, 0, image.length);
            messageBgImageView.setImageBitmap(cm_CustomFeature.selectedbgimg);
        }

        ArrayList<String> texts = new ArrayList<>();
        for (int text : tabTexts) {
            texts.add(getString(text));
        }
        RecyclerView tabRecycler = findViewById(R.id.tabRecycler);
        // One grid column per icon puts all six tabs in a single row.
        tabRecycler.setLayoutManager(new GridLayoutManager(this, tabIcons.length));
        tabRecycler.setAdapter(new cm_TabAdapter(this, tabIcons, texts));
        // Opening tab 0 also sets cmBgChangeFragment, which onActivityResult uses.
        ChangeOptionScreen(this, 0);

        findViewById(R.id.createBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is saved before the final screen starts.
                cm_CustomFeature.SaveCurrentView(InnerRelative);
                startActivity(new Intent(cm_CustomActivity.this, cm_FinalActivity.class));
            }
        });
        // The greeting templates for the same message and category.
        findViewById(R.id.greetingBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msg and catname are forwarded as received; an absent extra stays null.
                startActivity(new Intent(cm_CustomActivity.this, cm_SelectGreetingActivity.class)
                        .putExtra("msg", getIntent().getStringExtra("msg"))
                        .putExtra("catname", getIntent().getStringExtra("catname")));
            }
        });
    }

    /**
     * Shows the tool panel of the given tab: background, filter, border and blur, font, font colour,
     * alignment.
     */
    public static void ChangeOptionScreen(AppCompatActivity activity, int position) {
        // Positions 0 to 4 each open their own panel; any other value falls to alignment, so 5 (or
        // 9) opens cm_AlignmentFragment.
        Fragment fragment;
        switch (position) {
            case 0:
                // The background and blur panels are also kept in statics as they are created;
                // each visit to those tabs makes a new instance and replaces the stored one.
                fragment = cmBgChangeFragment = cm_BgChangeFragment.newInstance();
                break;
            case 1:
                fragment = cm_BgFilterFragment.newInstance();
                break;
            case 2:
                fragment = cmBgBlurFragment = cm_BgBlurFragment.newInstance();
                break;
            case 3:
                fragment = cm_FontStyleFragment.newInstance();
                break;
            case 4:
                fragment = cm_FontColorFragment.newInstance();
                break;
            default:
                fragment = cm_AlignmentFragment.newInstance();
        }
        // replace removes the previous panel, so optionContainer holds one panel at a time; commit
        // is asynchronous, so the new panel attaches after this call returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.optionContainer, fragment).commit();
    }

    @Override
    public void onThumbnailClick(Filter filter) {
        // Stores the chosen filter, then reapplies all current changes to the card.
        cm_CustomFeature.selectedfilter = filter;
        cm_CustomFeature.ExecuteAfterChange();
    }

    /** The picture chosen from the gallery after the upload tile (cm_CustomFeature.OpenSelectImage). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick; a cancelled pick or a result without a Uri changes
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null for data that is not an image, leaving the background
                // as it was.
                if (bitmap != null) {
                    cm_CustomFeature.selectedbgimg = bitmap;
                    // Marks the background as the user's own picture, then updates the background
                    // panel's selection with it.
                    cm_CustomFeature.isBgImgFromDevice = true;
                    cmBgChangeFragment.ChangeSelectedRadio(bitmap);
                }
            } catch (Exception e) {
                // Failures opening or decoding the picture are printed and leave the background
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
