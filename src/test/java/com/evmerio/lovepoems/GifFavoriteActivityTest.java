/*
 * Robolectric tests for the favourite-GIFs screen, opened with the "activity" extra set to "gifs".
 * Each test inherits from GifScreens a copied GIF database and Glide routed to the sample server,
 * and uses its start, row, await and sample helpers. The tests check sharing a GIF through the
 * FileProvider, saving it through the content resolver, and the rating dialog shown on back.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GifFavoriteActivityTest extends GifScreens {

    /**
     * Intent for the favourites screen with the "gifs" extra.
     */
    private Intent favourites() {
        return new Intent(app, GifFavoriteActivity.class).putExtra("activity", "gifs");
    }

    @Test
    public void shareSendsTheGifThroughTheFileProvider() throws Exception {
        // FileProvider's static root cache is cleared first; roots left from an earlier test's
        // data folders would otherwise be used for this test's file.
        FileProviderRoots.forget();
        GifFavoriteActivity activity = start(GifFavoriteActivity.class, favourites()).get();
        row(activity.findViewById(R.id.gifview_recyclerview), 0).itemView.findViewById(R.id.gif_share).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser only appears once the GIF has been fetched, so it is polled; the one-element
        // array lets the lambda keep the intent it found.
        await(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.sharegif)));
        // The shared file is named after the GIF id and lives in the app's external Pictures
        // folder. Its content URI must come from the "com.evmerio.lovepoems.provider" authority,
        // and its bytes must equal the sample file.
        File shared = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "81301.gif");
        assertEquals(FileProvider.getUriForFile(activity, "com.evmerio.lovepoems.provider", shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(sample("81301.gif"), Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void saveWritesTheGifAndClosesTheSavedFile() throws Exception {
        GifFavoriteActivity activity = start(GifFavoriteActivity.class, favourites()).get();
        boolean[] closed = {false};
        // close() is overridden only to record the call, so the test can prove the stream was
        // closed. ByteArrayOutputStream keeps its bytes after close, so toByteArray still works.
        ByteArrayOutputStream saved = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // The stream is registered under the MediaStore images URI with id 1, which the test
        // expects the activity's insert to return.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);

        RecyclerView.ViewHolder row = row(activity.findViewById(R.id.gifview_recyclerview), 0);
        row.itemView.findViewById(R.id.gif_download).performClick();
        // The save runs off the main thread, so the test waits for the "saved" snackbar before
        // checking the bytes and the close flag.
        await(() -> {
            TextView text = row.itemView.findViewById(R.id.snackbar_text);
            return text != null && text.getText().toString().equals(activity.getString(R.string.gifsaved));
        });
        assertArrayEquals(sample("81301.gif"), saved.toByteArray());
        assertTrue(closed[0]);
    }

    @Test
    public void backAsksForARatingAndLaterCloses() {
        GifFavoriteActivity activity = start(GifFavoriteActivity.class, favourites()).get();
        // On back the rating dialog appears, and choosing "later" finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_us), ((TextView) dialog.findViewById(R.id.ratedailog_text)).getText().toString());
        dialog.findViewById(R.id.btn_later).performClick();
        assertTrue(activity.isFinishing());
    }
}
