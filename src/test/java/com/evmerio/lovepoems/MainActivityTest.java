/*
 * Exercises the poem list of one category under Robolectric, at a tall screen height so that many
 * rows lay out at once. Each test opens MainActivity through open, which builds the extras a
 * category tap sends, records the controller in the static opened list and drains the main looper.
 * The After hook then tears every recorded screen down. Helpers lay the RecyclerView out at a
 * fixed size, scroll to a position and return the bound holder, so tests read and click real rows.
 * Preferences are written directly to switch language or colours.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.moreappslibrary.MoreappsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import samplehost.SampleServer;

/** The poems of a category (MainActivity and its MessageAdapter), started as CategoryAdapter starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The application context returned by database(), used for strings, the clipboard and
     * preferences.
     */
    Context app;

    @Before
    public void copyDatabase() throws Exception {
        FileProviderRoots.forget();
        app = database();
    }

    /**
     * This list is static so that the static open helper can register controllers; closeAll
     * empties it, so a screen from one test is not handled again in the next.
     */
    static final java.util.List<ActivityController<MainActivity>> opened = new java.util.ArrayList<>();

    /** Leaves each screen as a user would (onStop ends the promo polling). */
    @After
    public void close() {
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<MainActivity> c : opened) {
            // Only screens not yet destroyed are driven through pause, stop and destroy, in that
            // order, as a user leaving them would.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        opened.clear();
        // Draining the looper after teardown runs whatever the screens posted while stopping,
        // before the next test starts.
        idle();
    }

    /** Copies the poems database out of its asset, as CategoryActivity does on start. */
    public static Context database() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new DataBaseHelper(app, app.getString(R.string.dbname), "en").createDataBase();
        return app;
    }

    /** The extras CategoryAdapter (English) sends: "" = trimmed title, "category" = pg_title. */
    static ActivityController<MainActivity> open(String title, String category) {
        Bundle b = new Bundle();
        b.putString("activity", "cat");
        // A null title leaves the empty-string key out entirely instead of storing null; the
        // valentine test relies on this.
        if (title != null) b.putString("", title);
        b.putString("category", category);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(b)).setup();
        opened.add(c);
        // Idling here lets work posted during start-up run before the test inspects the screen.
        idle();
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RecyclerView list(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.listview);
        // measure(0, 0) passes unspecified specs; the layout at 1080 by 20000 pixels then binds
        // enough rows for the holders to be found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static FavoriteActivity.new_list.Holder row(android.app.Activity a, int position) {
        RecyclerView list = list(a);
        // scrollToPosition only takes effect on the next layout pass, which is why the list is
        // laid out again before the holder is looked up.
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 20000);
        // Rows of both MainActivity and FavoriteActivity are read as
        // FavoriteActivity.new_list.Holder, which exposes the text and the buttons the tests
        // click.
        return (FavoriteActivity.new_list.Holder) list.findViewHolderForAdapterPosition(position);
    }

    static String text(android.app.Activity a, int position) {
        return row(a, position).msgtxt.getText().toString();
    }

    static String title(MainActivity a) {
        // The title sits in a custom action-bar view, so it is read from that view's text field
        // and not from the standard title.
        return ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.textview1)).getText().toString();
    }

    static Intent chosen() {
        // The chooser is taken from the application shadow and must be ACTION_CHOOSER; the send
        // intent it wraps is returned.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void categoryListsItsPoemsFromTheDatabase() {
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        // The trailing space of the title extra is still on screen, so the title is shown exactly
        // as passed.
        assertEquals("Morning Love ", title(a));
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertTrue(text(a, 0).startsWith("Good morning, sleepy"));
        assertTrue(text(a, 2).startsWith("A note beside your toast"));
        // favourite 16 shows the red heart
        assertEquals(R.drawable.favred100, shadowOf(row(a, 1).fav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void top100AndValentinePickTheirTables() {
        MainActivity top = open("Top 100", "Top 100").get();
        assertEquals(5, list(top).getAdapter().getItemCount());
        assertTrue(text(top, 0).startsWith("Your hand found mine"));
        assertTrue(text(top, 4).startsWith("Another year"));

        // With category "valentine" and no title extra, the activity supplies its own title and
        // reads the valentine table.
        MainActivity valentine = open(null, "valentine").get();
        assertEquals("Poems for Valentines", title(valentine));
        assertEquals(5, list(valentine).getAdapter().getItemCount());
        assertTrue(text(valentine, 0).startsWith("Roses are red"));
        // a heart on a valentine poem goes to valentine_poems.favourite
        row(valentine, 0).fav.performClick();
        // After the heart on row 0 is tapped, poem 101's valentine flag reads back as the string
        // "1".
        assertEquals("1", MainActivity.baseHelper.getvalentinefav(101));
    }

    @Test
    public void favouriteIsStoredAndShownInFavourites() {
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        row(a, 0).fav.performClick();
        // Row 0 of this category is poem 15, and getfav returns its stored flag as a string.
        assertEquals("1", MainActivity.baseHelper.getfav(15));
        assertEquals(R.drawable.favred100, shadowOf(row(a, 0).fav.getDrawable()).getCreatedFromResId());

        shadowOf(a).clickMenuItem(R.id.favmenu);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true means a missing extra would fail, so the extra must be explicitly
        // false for a regular category.
        assertFalse(intent.getBooleanExtra("isvalentine", true));
        FavoriteActivity fav = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        idle();
        boolean found = false;
        for (int i = 0; i < list(fav).getAdapter().getItemCount(); i++) {
            // The new favourite may sit anywhere among favourites already in the database, so
            // every row is searched.
            found |= text(fav, i).startsWith("Good morning, sleepy");
        }
        assertTrue(found);
    }

    @Test
    public void tappingTheCardChangesFontAndBackground() {
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        FavoriteActivity.new_list.Holder row = row(a, 0);
        row.changeFontAndBg.performClick();
        // The first tap gives typefaceList entry 1 with white text, and the second gives entry 2
        // with black text.
        assertEquals(MainActivity.typefaceList.get(1), row.msgtxt.getTypeface());
        assertEquals(android.graphics.Color.WHITE, row.msgtxt.getCurrentTextColor());
        row.changeFontAndBg.performClick();
        assertEquals(MainActivity.typefaceList.get(2), row.msgtxt.getTypeface());
        assertEquals(android.graphics.Color.BLACK, row.msgtxt.getCurrentTextColor());
    }

    @Test
    public void copyPutsThePoemOnTheClipboard() {
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        row(a, 2).copy.performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard text keeps the poem's line breaks and also carries the sharegif string.
        assertTrue(clip.startsWith("A note beside your toast today:\nI love you more"));
        assertTrue(clip.contains(app.getString(R.string.sharegif)));
        assertEquals(app.getString(R.string.copiedtoclipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextAndShareImageSendThePoem() throws Exception {
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        row(a, 0).share.performClick();
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Good morning, sleepy, open eyes,\nthe coffee"));

        row(a, 0).shareimg.performClick();
        send = chosen();
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a content URI of the app's provider; its last path segment
        // names a file under the external Pictures directory, which must not be empty.
        assertEquals("com.evmerio.lovepoems.provider", uri.getAuthority());
        File file = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        assertTrue(file.length() > 0);
    }

    @Test
    public void saveImageWritesOneJpegAndToastsOnce() {
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A one-element array lets the anonymous stream record that close was called.
        final boolean[] closed = {false};
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // Registering a stream for the first inserted MediaStore row, ".../1", captures the bytes
        // the save writes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new java.io.FilterOutputStream(out) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        ShadowToast.reset();
        row(a, 1).saveimg.performClick();
        idle();

        // The display name is the poem id plus ".jpg", so 16.jpg for row 1.
        assertEquals("16.jpg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        byte[] jpeg = out.toByteArray();
        assertTrue(jpeg.length > 0);
        int starts = 0;
        // Each FF D8 byte pair is a JPEG start-of-image marker, so exactly one means the bitmap
        // was compressed into the stream once.
        for (int i = 0; i + 1 < jpeg.length; i++) {
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xd8) starts++;
        }
        assertEquals(1, starts);
        assertTrue(closed[0]);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.imgsavedgallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedPoemOpensOnlyAfterARewardedAd() {
        String locked = app.getString(R.string.lockedpoem);
        ActivityController<MainActivity> c = open("Romantic ", "Romantic Poems");
        MainActivity a = c.get();
        // The Romantic category lists 14 items, and row 3 shows the lockedpoem placeholder instead
        // of its text.
        assertEquals(14, list(a).getAdapter().getItemCount());
        assertEquals(locked, text(a, 3));
        assertTrue(text(a, 2).startsWith("Your hand found mine"));

        // no fill: the tap asks to retry and nothing opens
        row(a, 3).changeFontAndBg.performClick();
        assertEquals(app.getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        // Pausing and resuming gives the screen its chance to refresh after an ad; here the row
        // stays locked.
        c.pause().resume();
        idle();
        assertEquals(locked, text(a, 3));
        // The unlock flag for the fourth poem is key msgunlocked_4 in MYPREFERENCE, and it stays
        // false while no reward has been earned.
        assertFalse(a.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getBoolean("msgunlocked_4", false));

        // arrangeReward makes the next ad earn its reward, and a fresh screen is opened so its ad
        // loads under that arrangement.
        RewardedAd.arrangeReward();
        c = open("Romantic ", "Romantic Poems");
        a = c.get();
        row(a, 3).changeFontAndBg.performClick();
        c.pause().resume();
        idle();
        assertTrue(a.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getBoolean("msgunlocked_4", false));
        assertTrue(text(a, 3).startsWith("Two cups, one spoon"));
        // Only the tapped poem unlocks; row 8 keeps the placeholder.
        assertEquals(locked, text(a, 8));
    }

    @Test
    public void promoCardFromTheFeedOpensItsStoreLink() throws Exception {
        // MoreappsData.route is a static hook that sends the promo feed to SampleServer.local;
        // finally resets it so later tests don't inherit it.
        MoreappsData.route = SampleServer::local;
        try {
            MainActivity a = open("Romantic ", "Romantic Poems").get();
            // The feed loads in the background, so the loop sleeps in real time and advances the
            // looper until a fifteenth item appears, giving up after 100 rounds.
            for (int i = 0; i < 100 && MainActivity.mRecyclerViewItems.size() == 14; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertEquals(15, list(a).getAdapter().getItemCount());
            // The promo card lands at position 5, between the poems at 4 and 6.
            assertTrue(text(a, 4).startsWith("We danced on gravel"));
            RecyclerView.ViewHolder card = row(a, 5);
            assertEquals("Sample Garden Diary", ((TextView) card.itemView.findViewById(R.id.moreapps_name)).getText().toString());
            assertTrue(text(a, 6).startsWith("The moon came out"));

            card.itemView.findViewById(R.id.moreapps_install).performClick();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The install button opens a store listing whose link ends with a referrer parameter.
            assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example.gardendiary&referrer="));
        } finally {
            MoreappsData.route = null;
        }
    }

    @Test
    public void otherLanguageReadsTheLocalisedTables() {
        // commit writes synchronously, so the language is stored before the activity reads it.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("languagetoload", "fr").commit();
        MainActivity a = open("Poèmes romantiques", "Romantic Poems").get();
        // The French table for this category holds 5 poems, not the 14 of the English one.
        assertEquals(5, list(a).getAdapter().getItemCount());
        assertTrue(text(a, 0).startsWith("La lampe est basse"));

        // Built without extras, FavoriteActivity lists the French favourites as well.
        FavoriteActivity fav = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        assertEquals(2, list(fav).getAdapter().getItemCount());
        assertTrue(text(fav, 0).startsWith("J'ai gardé le billet"));
    }

    @Test
    public void colourSettingTakesEffectOnTheNextOpenedCategory() {
        // This first screen opens while the colour setting is absent; closeAll destroys it before
        // the flag is set.
        open("Morning Love ", "Morning Love Poems"); // image backgrounds while the setting is unset
        closeAll();
        // Key "123" in MySharedPref turns on colour backgrounds, and only the screen opened
        // afterwards shows ColorDrawable backgrounds.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putBoolean("123", true).commit();
        MainActivity a = open("Morning Love ", "Morning Love Poems").get();
        for (int i = 0; i < 3; i++) {
            assertTrue(row(a, i).msgtxt.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        }
    }
}
