/*
 * Reads packs back through this app's sticker content provider, as WhatsApp would. setUp first
 * runs the entry screen for the roses category and waits for it to finish. The test then queries
 * pack metadata, the sticker rows and one sticker file, and checks that a pack from another
 * category is neither listed nor served.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import com.tz.love.stickers.maker.animated.emoji.funny.anime.StickerSamples;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.EntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Authority of the provider; each test URI appends metadata/, stickers/ or stickers_asset/ and
     * a pack identifier.
     */
    private static final String BASE = "content://com.evmerio.lovepoems.stickercontentprovider/";

    @Before
    public void setUp() throws Exception {
        StickerSamples.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra("keyCategory", "stickerroses");
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        // The queries run only after the entry screen for the roses category has finished.
        StickerSamples.waitFor(entry::isFinishing);
    }

    @Test
    public void givesALoadedPacksMetadataStickersAndFilesAsWhatsAppReadsThem() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor pack = resolver.query(Uri.parse(BASE + "metadata/1_stickerroses"), null, null, null, null)) {
            // Metadata for one identifier is a single row with the pack's name, publisher and tray
            // icon file name.
            assertEquals(1, pack.getCount());
            pack.moveToFirst();
            assertEquals("Red Roses", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Love Poems", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("stk_tray_roses.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/1_stickerroses"), null, null, null, null)) {
            // One row per sticker, three for this pack, with stk_rose_1.png first.
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("stk_rose_1.png", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("🌹", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        // An asset URI adds the sticker file name after the identifier; the bytes served must
        // equal the sample file.
        AssetFileDescriptor file = resolver.openAssetFileDescriptor(Uri.parse(BASE + "stickers_asset/1_stickerroses/stk_rose_2.png"), "r");
        // Read through the plain descriptor: closing a ParcelFileDescriptor under Robolectric needs JDK internals.
        try (InputStream in = new FileInputStream(file.getFileDescriptor())) {
            assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/samplehost/stk_rose_2.png")), in.readAllBytes());
        }
        // Only the files of a loaded pack are given out.
        assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(
                Uri.parse(BASE + "stickers_asset/1_stickerroses/stk_heart_1.png"), "r"));
        // A pack of a category that was not loaded gives an empty cursor, not an exception.
        try (Cursor none = resolver.query(Uri.parse(BASE + "metadata/1_stickerhearts"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
    }
}
