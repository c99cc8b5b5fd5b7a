/*
 * Robolectric tests for the favourite-poems screen, run on a very tall screen with native graphics
 * so the list can lay out all of its rows. Before each test a fresh context comes from
 * MainActivityTest.database(), and after each test MainActivityTest.closeAll() runs. The tests
 * borrow MainActivityTest's idle, list, row and text helpers to drive the main looper and read the
 * RecyclerView. They check that unfavouriting keeps the adapter and the static
 * FavoriteActivity.bgList in step, that personalising opens the card editor both before and after
 * a preference change, that database helpers copy per name, and the valentine variant reached from
 * MainActivity's menu.
 */
package com.evmerio.lovepoems;

import static com.evmerio.lovepoems.MainActivityTest.idle;
import static com.evmerio.lovepoems.MainActivityTest.list;
import static com.evmerio.lovepoems.MainActivityTest.row;
import static com.evmerio.lovepoems.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evmerio.lovepoems.activity.cm_CustomActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Favourites (FavoriteActivity), from the home menu (no extras) and from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteActivityTest {
    /**
     * Context set before each test; the tests use it for strings, shared preferences and new
     * DataBaseHelper instances.
     */
    Context app;

    @Before
    public void copyDatabase() throws Exception {
        app = MainActivityTest.database();
    }

    @After
    public void close() {
        MainActivityTest.closeAll();
    }

    @Test
    public void unfavouriteRemovesTheRowAndTheOthersKeepTheirBackgrounds() {
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        // The prepared database starts with three favourite poems.
        assertEquals(3, list(a).getAdapter().getItemCount());
        // The second row's text and background model are captured before the first row goes, so
        // the shift into row 0 can be checked afterwards.
        String second = text(a, 1);
        BGandFontModel secondBg = FavoriteActivity.bgList.get(1);

        row(a, 0).fav.performClick();
        idle();
        assertEquals(app.getString(R.string.unmarkedfav), ShadowToast.getTextOfLatestToast());
        // Reading the flag straight from a new helper shows the click wrote "0" to the database,
        // not only to the list; the test expects poem 2 to be the first favourite.
        assertEquals("0", new DataBaseHelper(app, app.getString(R.string.dbname), "en").getfav(2));
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals(second, text(a, 0));
        // bgList is static on FavoriteActivity, so it must drop the entry at the same index as the
        // adapter; otherwise the remaining rows would take the removed row's background and font
        // colour.
        assertEquals(secondBg, FavoriteActivity.bgList.get(0));
        assertEquals(Color.parseColor(secondBg.fontColor), row(a, 0).msgtxt.getCurrentTextColor());

        // Two more clicks on row 0, with no idle() in between, must each remove the row now at the
        // top, taking the count from 2 to 0.
        row(a, 0).fav.performClick();
        row(a, 0).fav.performClick();
        assertEquals(0, list(a).getAdapter().getItemCount());
    }

    @Test
    public void personaliseOpensTheCardEditorWithThePoem() {
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        row(a, 0).personalized.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cm_CustomActivity.class.getName(), intent.getComponent().getClassName());
        // The editor receives the poem text, non-empty image bytes and the exact colour the row's
        // text is drawn in.
        assertTrue(intent.getStringExtra("msg").startsWith("I kept the ticket from our first train,\nit still"));
        assertTrue(intent.getByteArrayExtra("image").length > 0);
        assertEquals(row(a, 0).msgtxt.getCurrentTextColor(), intent.getIntExtra("fontColor", 0));
    }

    @Test
    public void personaliseWorksWhenReopenedInColourMode() {
        // A first launch is run through its whole lifecycle, then the "123" preference is set to
        // true, so the second launch starts in what the test name calls colour mode.
        Robolectric.buildActivity(FavoriteActivity.class).setup().pause().stop().destroy();
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putBoolean("123", true).commit();
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        row(a, 0).personalized.performClick();
        assertEquals(cm_CustomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachHelperCopiesItsOwnDatabase() throws Exception {
        // Deleting the poems database forces createDataBase to copy it again. Creating a second
        // helper for "poem.db" in between and still finding three favourites shows that each
        // helper copies its own file.
        app.deleteDatabase(app.getString(R.string.dbname));
        DataBaseHelper poems = new DataBaseHelper(app, app.getString(R.string.dbname), "en");
        new DataBaseHelper(app, "poem.db", "en");
        poems.createDataBase();
        assertEquals(3, poems.getfavmsg().size());
    }

    @Test
    public void valentineFavouritesFromMainActivitysMenu() {
        MainActivity main = MainActivityTest.open(null, "valentine").get();
        // The favourites menu entry in valentine mode must set isvalentine. FavoriteActivity built
        // from that intent then shows the valentine title, only one poem, and an invisible empty
        // view.
        shadowOf(main).clickMenuItem(R.id.favmenu);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isvalentine", false));

        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        idle();
        TextView title = a.getSupportActionBar().getCustomView().findViewById(R.id.textview1);
        assertEquals("Valentines Favorites", title.getText().toString());
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertTrue(text(a, 0).startsWith("A card, a candle"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.empty_view).getVisibility());
    }
}
