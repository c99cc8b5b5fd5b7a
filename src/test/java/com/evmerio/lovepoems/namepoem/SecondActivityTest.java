/*
 * Robolectric tests for SecondActivity, the name-poem screen. It shows a grid of three poem
 * styles; tapping an open cell asks for a name in a dialog and then shows the poem in another
 * dialog. poem() drives that exchange and splits the shown message into lines. The tests check one
 * line per letter in order, a repeated letter repeating its line, a letter with no line left out,
 * and a closing line that may vary. The third test checks that style 2 opens only after an
 * arranged rewarded ad is watched.
 */
package com.evmerio.lovepoems.namepoem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evmerio.lovepoems.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    // As CategoryAdapter starts it from the "Love Name Poem" tile.
    ActivityController<SecondActivity> start() {
        // The extras repeat the tile's title under activity, an empty key, and category.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("activity", "Love Name Poem").putExtra("", "Love Name Poem").putExtra("category", "Love Name Poem");
        return Robolectric.buildActivity(SecondActivity.class, fromHome).setup();
    }

    /** Taps an open cell, types the name, and returns the lines of the poem shown. */
    static String[] poem(GridView grid, int position, String name) {
        // performItemClick calls the grid's item listener with the position used as both position
        // and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The name prompt is the latest dialog, and its custom view must be the EditText the cast
        // expects.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button and an idle, the latest dialog is the poem dialog; its message
        // is split on newlines, one entry per line.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n");
    }

    @Test
    public void nameGivesOneLinePerLetterThenAClosingLine() {
        GridView grid = start().get().findViewById(R.id.gridview);
        // Three styles: cells 0 and 1 are open and cell 2 is locked, as the third test shows.
        assertEquals(3, grid.getAdapter().getCount());

        // E, M, M and A give four lines, the second M repeating the first M's line, then one
        // closing line: five in all.
        String[] lines = poem(grid, 0, "Emma");
        assertEquals(Arrays.asList("Every star spells out your name,", "Moonlight dancing on your face,",
                "Moonlight dancing on your face,", "Always you, in every dream I keep,"), Arrays.asList(lines).subList(0, 4));
        assertEquals(5, lines.length);
        assertTrue(lines[4], Arrays.asList("My heart will always beat for you.", "With all my love, tonight and always.").contains(lines[4]));
    }

    @Test
    public void letterWithoutALineIsLeftOut() {
        GridView grid = start().get().findViewById(R.id.gridview);

        // M and A give one line each, X has none and is skipped, and the closing line follows:
        // three lines, not four.
        List<String> lines = Arrays.asList(poem(grid, 1, "Max"));
        assertEquals(3, lines.size());
        assertEquals(Arrays.asList("Marshmallows by the fire,", "A little smile can light my day,"), lines.subList(0, 2));
        assertTrue(lines.get(2), lines.get(2).startsWith("You make") || lines.get(2).startsWith("Sending"));
    }

    @Test
    public void lockedStyleOpensOnlyAfterAReward() {
        ActivityController<SecondActivity> controller = start();
        GridView grid = controller.get().findViewById(R.id.gridview);
        // Cell 0's lock layer is INVISIBLE, so style 0 is open.
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.locklayout).getVisibility());
        View lock = grid.getChildAt(2).findViewById(R.id.locklayout);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The lock layer covers the style's thumbnail.
        assertEquals(grid.getChildAt(2).findViewById(R.id.categoryimg).getHeight(), lock.getHeight());

        // No ad fills: the tap only asks to retry, and the style stays locked.
        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(controller.get().getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        // A click on the cell outside the lock layer asks for no name.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // This holds only if no dialog has been shown in this test, so the name prompt never
        // opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.locklayout).getVisibility());

        // The test arranges the next ad to fill and reward; the screen loads it on resume.
        RewardedAd.arrangeReward();
        // Resuming loads the ad now arranged; tapping the lock shows it, and the next pause and
        // resume mimics coming back from it.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(2).findViewById(R.id.locklayout).performClick();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.locklayout).getVisibility());
        String[] lines = poem(grid, 2, "Ty");
        // The name Ty starts with style 2's T line.
        assertEquals("Time can only make us strong,", lines[0]);
    }
}
