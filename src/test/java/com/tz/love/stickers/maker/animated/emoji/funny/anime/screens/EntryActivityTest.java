/*
 * Opens the entry screen for a category key that the sample data does not hold, and checks that it
 * ends in the error state. In that state the error message is shown, the progress view is gone and
 * no further screen is started. StickerSamples.start runs before the test, as in the other screen
 * tests.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tz.love.stickers.maker.animated.emoji.funny.anime.R;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.StickerSamples;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Before
    public void setUp() throws Exception {
        StickerSamples.start();
    }

    @Test
    public void aCategoryWhosePacksCantBeLoadedSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra("keyCategory", "stickernosuch");
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.error_message);
        // The asserts below read the views only after this condition on the error message has been
        // met.
        StickerSamples.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.entry_activity_progress).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
