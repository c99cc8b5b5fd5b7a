/*
 * Drives the category screen under Robolectric against the sample data that StickerSamples.start
 * prepares before each test. The tests cover a first load that ends in the try-again view and its
 * retry, and a saved category file that holds an empty list. They also follow a tapped category
 * through the entry screen to the pack list, and check the share and rate menu items. Each call to
 * open builds a fresh activity, so a second open within one test sees whatever the first left in
 * the cache directory.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.StickerSamples;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.EntryActivity;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packlist.StickerPackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivity_StickerTest {

    @Before
    public void setUp() throws Exception {
        StickerSamples.start();
    }

    /**
     * setup runs the activity to the resumed state before it is returned; a test may call this
     * twice to read what an earlier instance saved.
     */
    private static CategoryActivity_Sticker open() {
        return Robolectric.buildActivity(CategoryActivity_Sticker.class).setup().get();
    }

    @Test
    public void tryAgainAfterAFailedFirstLoadShowsTheCategoriesAndTheNextOpenReadsThemSaved() throws Exception {
        CategoryActivity_Sticker activity = open();
        View tryAgain = activity.findViewById(R.id.tryagain_linearLayout);
        StickerSamples.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // After the failed first load no adapter has been set on the list, so nothing from that
        // load is shown.
        assertEquals(null, list.getAdapter());

        activity.findViewById(R.id.tryAgainButton).performClick();
        // The retry fills the list with the two sample categories, shown by their display names in
        // that order.
        StickerSamples.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Hearts", "Roses"), StickerSamples.texts(list));
        // The try-again view is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tryAgain.getVisibility());

        // A second instance opened without any retry still shows both names, which the test name
        // ties to the categories saved by the first instance.
        RecyclerView again = open().findViewById(R.id.recyclerview);
        StickerSamples.waitFor(() -> again.getChildCount() == 2);
        assertEquals(Arrays.asList("Hearts", "Roses"), StickerSamples.texts(again));
    }

    @Test
    public void tryAgainAfterAnEmptySavedListFetchesTheCategories() throws Exception {
        // Writes an empty JSON array under the category file name in the cache directory before
        // the screen opens; this saved but empty list still leads to the try-again view.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), MyApplication_Sticker.Companion.getCATEGORY_FILE_NAME()).toPath(), "[]".getBytes());
        CategoryActivity_Sticker activity = open();
        View tryAgain = activity.findViewById(R.id.tryagain_linearLayout);
        StickerSamples.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tryAgainButton).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        StickerSamples.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Hearts", "Roses"), StickerSamples.texts(list));
    }

    @Test
    public void aCategoryOpensItsPacks() throws Exception {
        CategoryActivity_Sticker activity = open();
        // With the same sample setup as the first test, the list only gets rows after this retry.
        activity.findViewById(R.id.tryAgainButton).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        StickerSamples.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.category_imageView).performClick();

        // The intent is read from the application's shadow; it carries the category key
        // stickerhearts, not the display name Hearts.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("stickerhearts", entry.getStringExtra("keyCategory"));
        EntryActivity entryActivity = Robolectric.buildActivity(EntryActivity.class, entry).setup().get();
        // Only after the entry screen finishes is its next started activity read.
        StickerSamples.waitFor(entryActivity::isFinishing);

        Intent packs = shadowOf(entryActivity).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), packs.getComponent().getClassName());
        ArrayList<StickerPack> packList = packs.getParcelableArrayListExtra(StickerPackListActivity.EXTRA_STICKER_PACK_LIST_DATA);
        assertEquals(2, packList.size());
        StickerPackListActivity packListActivity = Robolectric.buildActivity(StickerPackListActivity.class, packs).setup().get();
        RecyclerView rows = packListActivity.findViewById(R.id.sticker_pack_list);
        StickerSamples.waitFor(() -> rows.getChildCount() == 2);
        // The pack list's action bar shows the category key it was given, not a display name.
        assertEquals("stickerhearts", packListActivity.getSupportActionBar().getTitle());
        assertTrue(StickerSamples.texts(rows).containsAll(Arrays.asList("Sweet Hearts", "3 stickers", "Secret Hearts", "Animated")));
    }

    @Test
    public void theMenuSharesAScreenshotWithTheAppLinkAndRatesTheApp() throws Exception {
        CategoryActivity_Sticker activity = open();
        // The share item starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent checked
        // below.
        shadowOf(activity).clickMenuItem(R.id.sharetheapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Love Stickers", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(MyApplication_Sticker.Companion.getAPPLINK(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content://com.evmerio.lovepoems.provider/external_files/Pictures/stickers_tz.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The image behind the stream URI is written as stickers_tz.jpg under the app's external
        // Pictures directory and must not be empty.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "stickers_tz.jpg").length() > 0);

        shadowOf(activity).clickMenuItem(R.id.ratetheapp);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MyApplication_Sticker.Companion.getAPPLINK(), rate.getDataString());
    }
}
