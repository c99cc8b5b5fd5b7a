/*
 * Robolectric tests of the home grid. Each test reaches CategoryActivity through SplashActivity
 * and then checks several things: the tile list against the database categories plus fixed tiles,
 * the intent and extras each kind of tile sends, the top row built from repeated taps, and the
 * options menu. The promo tiles and popups are checked with feeds served by SampleServer. Helpers
 * scroll the grid, read titles and tap tiles, returning the intent the shadow activity recorded.
 * The static promo counters are reset before every test so values from one test don't carry into
 * the next.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.namepoem.SecondActivity;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category.CategoryActivity_Sticker;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.StartActivity;

import android.app.Dialog;
import android.widget.Button;

import com.moreappslibrary.MoreappsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import samplehost.SampleServer;
import org.robolectric.android.controller.ActivityController;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /** Each test starts with the promo popup cycle of a fresh process (its state is static). */
    @Before
    public void freshPromoCycle() {
        CategoryActivity.showcnt = 0;
        CategoryActivity.cnt = 0;
        CategoryActivity.isDialogOpened = false;
    }

    /** The launcher gathers consent, then opens the home grid; the grid is started the way the splash started it. */
    static ActivityController<CategoryActivity> launch() {
        // setup runs create, start and resume; idling the main looper lets posted work finish so
        // the splash has started its next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent, so the home gets exactly the extras a real launch
        // would.
        return Robolectric.buildActivity(CategoryActivity.class, next).setup();
    }

    /** The home comes back to the front after the screen a tile opened. */
    static void comeBack(ActivityController<CategoryActivity> home) {
        // Replays a return from another screen; the top-row test only sees its row after this.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item of the home menu the user picks, from the menu the screen builds. */
    static MenuItem menuItem(CategoryActivity home, int id) {
        // A fresh MenuBuilder is filled by the screen's own onCreateOptionsMenu, so the ids looked
        // up are the ones the screen really adds.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    /**
     * A linear search by visible title that scrolls to each tile in turn; returns -1 when no tile
     * matches.
     */
    static int positionOf(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (title(grid, i).equals(title)) return i;
        }
        return -1;
    }

    /** Scrolls the grid to a position and returns the tile the user sees there. */
    static View tile(RecyclerView grid, int position) {
        // scrollToPosition only requests a layout; idling lets it run, otherwise the holder of an
        // off-screen tile is null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView grid, int position) {
        return ((TextView) tile(grid, position).findViewById(R.id.title)).getText().toString();
    }

    static Intent tap(CategoryActivity home, RecyclerView grid, int position) {
        tile(grid, position).findViewById(R.id.img).performClick();
        // Null when the tap started nothing; each call consumes the recorded intent, so taps don't
        // mix.
        return shadowOf(home).getNextStartedActivity();
    }

    static List<String> dbCategories(Context context) {
        // Reads the categories with the "en" language the way the app does, so the expected titles
        // follow the database.
        return new DataBaseHelper(context, context.getString(R.string.dbname), "en").getCat();
    }

    @Test
    public void launcherLeadsToHomeGridWithDatabaseCategoriesAndFixedTiles() {
        CategoryActivity home = launch().get();
        assertNotNull(SplashActivity.googleMobileAdsConsentManager);
        RecyclerView grid = home.findViewById(R.id.categorygrid);
        List<String> db = dbCategories(home);
        List<String> expected = new ArrayList<>(db);
        // Fixed tiles are inserted at their final indices in increasing order: Top 100 at 0 and
        // Love Stickers at 1, the first database category at 2, Love Name Poem at 3 and Love Gifs
        // at 4, database categories 5 to 8, then Collage Editor at 9 and PIP Collage at 10. Fewer
        // than five database categories would make add(9) throw IndexOutOfBoundsException.
        expected.add(0, "Top 100");
        expected.add(1, "Love Stickers");
        expected.add(3, "Love Name Poem");
        expected.add(4, "Love Gifs");
        expected.add(9, "Collage Editor");
        expected.add(10, "PIP Collage");
        assertEquals(expected.size(), grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), title(grid, i));
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.valentine).getVisibility());
        // no top categories before any tile was tapped five times
        assertEquals(View.GONE, home.findViewById(R.id.user).getVisibility());
    }

    @Test
    public void eachKindOfTileStartsItsScreenWithTheExtrasItSends() {
        CategoryActivity home = launch().get();
        RecyclerView grid = home.findViewById(R.id.categorygrid);
        // Each row holds the tile position, the expected screen and the expected "activity" extra,
        // which is null when the tile sends none; every tile must also send its own title as
        // category.
        Object[][] fixed = {
                {0, MainActivity.class, "cat"},
                {1, CategoryActivity_Sticker.class, null},
                {3, SecondActivity.class, "Love Name Poem"},
                {4, GifSubCategoryActivity.class, "Love Gifs"},
                {9, StartActivity.class, "Collage Editor"},
                {10, ThumbListActivity.class, "Collage Editor"},
        };
        for (Object[] f : fixed) {
            Intent i = tap(home, grid, (Integer) f[0]);
            assertEquals(((Class<?>) f[1]).getName(), i.getComponent().getClassName());
            assertEquals(f[2], i.getStringExtra("activity"));
            assertEquals(title(grid, (Integer) f[0]), i.getStringExtra("category"));
        }
        // a database category: its title without "Poems" as "", the full title as category
        String first = dbCategories(home).get(0);
        Intent poems = tap(home, grid, 2);
        assertEquals(MainActivity.class.getName(), poems.getComponent().getClassName());
        assertEquals(first, poems.getStringExtra("category"));
        // Both sides are trimmed, so the space left by removing "Poems" doesn't matter: "Romantic
        // Poems" gives "Romantic".
        assertEquals(first.replace("Poems", "").trim(), poems.getStringExtra("").trim());
        // Found by title because its index depends on the database order.
        int advice = positionOf(grid, "Love & Relationship Advice Tips");
        assertTrue(advice >= 0);
        Intent blog = tap(home, grid, advice);
        assertEquals(BlogMainActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("Blog Activity", blog.getStringExtra("activity"));

        home.findViewById(R.id.valentine).performClick();
        Intent valentine = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), valentine.getComponent().getClassName());
        assertEquals("valentine", valentine.getStringExtra("category"));
        assertEquals("valentine", valentine.getStringExtra("activity"));
    }

    @Test
    public void fiveTapsOnOneCategoryPutItInTheTopRow() {
        ActivityController<CategoryActivity> controller = launch();
        CategoryActivity home = controller.get();
        RecyclerView grid = home.findViewById(R.id.categorygrid);
        RecyclerView top = home.findViewById(R.id.user);
        // Position 2 is the first database category, the only one tapped here.
        String name = title(grid, 2);
        // Four taps, each followed by a return home, leave the top row hidden; the fifth makes it
        // appear holding that category.
        for (int n = 0; n < 4; n++) {
            tap(home, grid, 2);
            comeBack(controller);
        }
        assertEquals(View.GONE, top.getVisibility());
        tap(home, grid, 2);
        comeBack(controller);
        top = home.findViewById(R.id.user);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.text).getVisibility());
        assertEquals(1, top.getAdapter().getItemCount());
        View row = top.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.title)).getText().toString());
        // the row's images are sized from the screen, not left at height 0
        assertTrue(row.findViewById(R.id.img).getLayoutParams().height > 0);
        row.findViewById(R.id.img).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(name, i.getStringExtra("category"));
    }

    @Test
    public void homeMenuOpensLanguageFavouritesAndSettings() {
        CategoryActivity home = launch().get();
        shadowOf(home).clearNextStartedActivities();
        home.onOptionsItemSelected(menuItem(home, R.id.lang));
        assertEquals(LanguageChooser.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(menuItem(home, R.id.favmenu));
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(menuItem(home, R.id.settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Launches the home screen and waits until it has read the promo feed. */
    private CategoryActivity launchWithPromoFeed() throws InterruptedException {
        CategoryActivity home = launch().get();
        // Polls up to 100 times, each with a 50 ms real sleep plus 200 ms of looper time, until
        // showPopupAds turns true once the feed is read. If it never does, the loop ends and the
        // asserts fail.
        for (int n = 0; n < 100 && !CategoryActivity.showPopupAds; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return home;
    }

    @Test
    public void promoFeedAddsPromoTilesAndPopupThatOpenPlayLinks() throws Exception {
        // the first launch of the day shows the more-apps carousel; the user leaves the app
        ActivityController<CategoryActivity> first = launch();
        Dialog daily = ShadowDialog.getLatestDialog();
        assertTrue(daily.isShowing());
        assertEquals(6, ((RecyclerView) daily.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The close button is checked only after 6.5 s of looper time, then used to dismiss the
        // carousel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.new_moreapp_closebtn).getVisibility());
        daily.findViewById(R.id.new_moreapp_closebtn).performClick();
        // The first home is destroyed so the next launch builds a new one that reads the
        // redirected feed.
        first.pause().stop().destroy();

        // Serves lovepoems.xml from home-promo-feed.xml and hands any other URL to
        // SampleServer.local as it is; the finally block clears the route for later tests.
        MoreappsData.route = url -> SampleServer.local(url.endsWith("lovepoems.xml") ? "home-promo-feed.xml" : url);
        try {
            CategoryActivity home = launchWithPromoFeed();
            RecyclerView grid = home.findViewById(R.id.categorygrid);
            // The database categories plus six fixed tiles plus two promo tiles from this feed.
            assertEquals(dbCategories(home).size() + 6 + 2, grid.getAdapter().getItemCount());
            String promo = title(grid, 5);
            // Any one of the three feed apps may land at position 5, so each of their names is
            // accepted.
            assertTrue(promo, promo.matches("Heart Notes|Rose Letters|Sweet Words"));
            Intent store = tap(home, grid, 5);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id=example."));
            // %3D is an encoded "=", so the medium appears inside an encoded parameter of the
            // store link.
            assertTrue(store.getDataString().contains("utm_medium%3DMoreapps_PopupBanner"));

            // Tapping the promo tile also shows the install popup, which is now the latest dialog.
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            Button install = popup.findViewById(R.id.displayads_btn);
            assertTrue(install.getText().toString().startsWith("Install "));
            install.performClick();
            assertTrue(!popup.isShowing());
            Intent fromPopup = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, fromPopup.getAction());
            assertTrue(fromPopup.getDataString().contains("_PopupBanner"));
        } finally {
            MoreappsData.route = null;
        }
    }

    @Test
    public void promoFeedWithOneAppFillsOnePromoTile() throws Exception {
        ActivityController<CategoryActivity> first = launch();
        CategoryActivity.newMoreAppsDialog.findViewById(R.id.new_moreapp_closebtn).performClick();
        first.pause().stop().destroy();
        // Every feed URL goes to SampleServer.local unchanged, and its lovepoems.xml feed holds
        // one app.
        MoreappsData.route = SampleServer::local; // lovepoems.xml: a feed of one app
        try {
            CategoryActivity home = launchWithPromoFeed();
            RecyclerView grid = home.findViewById(R.id.categorygrid);
            // Six fixed tiles plus the single promo tile.
            assertEquals(dbCategories(home).size() + 6 + 1, grid.getAdapter().getItemCount());
            assertEquals("Sample Garden Diary", title(grid, 5));
        } finally {
            MoreappsData.route = null;
        }
    }
}
