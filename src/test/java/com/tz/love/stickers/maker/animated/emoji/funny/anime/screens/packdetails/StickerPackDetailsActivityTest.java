/*
 * Checks the pack details screen for one pack parsed from the sample roses file: the sticker grid,
 * title and publisher all come from that pack. A tap on the add button, with Robolectric set to
 * refuse intents that no activity resolves, starts nothing and shows the prompt to install
 * WhatsApp.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tz.love.stickers.maker.animated.emoji.funny.anime.R;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.StickerSamples;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.ContentFileParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerPackDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        StickerSamples.start();
    }

    @Test
    public void showsThePacksStickersAndWithNoWhatsAppAddSaysSo() throws Exception {
        // Parses the sample file directly rather than going through the entry screen and takes its
        // first pack, which holds three stickers.
        StickerPack pack = ContentFileParser.INSTANCE.parseStickerPacks(
                new FileInputStream("src/test/resources/samplehost/stickerroses.json")).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class)
                .putExtra("show_up_button", true).putExtra("sticker_pack", pack).putExtra("EVENT_VALUE", "1_stickerroses_non-animated");
        StickerPackDetailsActivity activity = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        RecyclerView stickers = activity.findViewById(R.id.sticker_list);
        StickerSamples.waitFor(() -> stickers.getChildCount() == 3);
        assertEquals("Red Roses", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Love Poems"), StickerSamples.texts(activity.findViewById(R.id.pack_publisher)));

        // With checkActivities on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException instead of being recorded, so the add path meets the same
        // failure as on a device where nothing handles it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        // Nothing is recorded as started for a result; the toast is the only outcome of the tap.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.add_pack_fail_prompt_install_whatsapp), ShadowToast.getTextOfLatestToast());
    }
}
