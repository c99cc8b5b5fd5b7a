/*
 * Drives the language switch end to end under Robolectric. The home screen's language menu item
 * starts LanguageChooser. Tapping a row there writes the language code to preferences and starts
 * SplashActivity with a cleared task, and the splash in turn starts CategoryActivity. Each screen
 * is built from the intent the previous one started, so the test follows the same hand-offs the
 * app takes. The last checks compare the category grid with the localised names DataBaseHelper
 * reads for that code.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageChooserTest {

    @Test
    public void choosingALanguageStoresItAndRestartsHomeWithLocalisedCategories() {
        CategoryActivity home = CategoryActivityTest.launch().get();
        // The menu item goes straight to onOptionsItemSelected, and the intent it starts is taken
        // from the shadow instead of being resolved by the system.
        home.onOptionsItemSelected(CategoryActivityTest.menuItem(home, R.id.lang));
        LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = chooser.findViewById(R.id.listview1);
        // The rows are checked by position below: English at 0, which is the current language, and
        // French at 2.
        assertEquals(8, list.getAdapter().getCount());
        // English, the current language, carries the check mark
        View english = list.getAdapter().getView(0, null, list);
        assertNotNull(((ImageView) english.findViewById(R.id.selected_lang)).getDrawable());

        View french = list.getAdapter().getView(2, null, list);
        assertEquals("French", ((TextView) french.findViewById(R.id.cname)).getText().toString());
        // A row that is not the current language has no drawable in its check-mark image.
        assertNull(((ImageView) french.findViewById(R.id.selected_lang)).getDrawable());
        // The click goes to the card view inside the row, which must store the choice in two
        // preference files before restarting.
        french.findViewById(R.id.card_view).performClick();
        assertEquals("fr", chooser.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("languagetoload", null));
        // The default of true makes this fail when the key is missing, so it proves the chooser
        // wrote false instead of leaving the flag unset.
        assertFalse(chooser.getSharedPreferences("MyPrefs12", Context.MODE_PRIVATE).getBoolean("userpref", true));

        Intent restart = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with the flag checks only that clear-task is set, whatever other flags come with
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // Idling the main looper runs the splash screen's posted work, which is what starts the
        // next activity.
        shadowOf(Looper.getMainLooper()).idle();
        CategoryActivity frenchHome = Robolectric.buildActivity(CategoryActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // CategoryActivity.trans is static, so this checks the class-wide language code after the
        // restart, not a field of one instance.
        assertEquals("fr", CategoryActivity.trans);
        // the localised grid: the category names of the database in that language, no fixed tiles
        List<String> localised = new DataBaseHelper(frenchHome, frenchHome.getString(R.string.dbname), "fr").getlocaliseCat();
        RecyclerView grid = frenchHome.findViewById(R.id.categorygrid);
        assertEquals(localised.size(), grid.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < localised.size(); i++) {
            shown.add(CategoryActivityTest.title(grid, i));
        }
        assertEquals(localised, shown);
        assertFalse(shown.isEmpty());
        // The first name from CategoryActivityTest.dbCategories must not be among the French
        // titles.
        assertFalse(shown.contains(CategoryActivityTest.dbCategories(frenchHome).get(0)));
        // A null lookup means the valentine tile is absent from the French layout altogether.
        assertNull(frenchHome.findViewById(R.id.valentine));
    }
}
