/*
 * Robolectric tests for the final screen, cm_FinalActivity, which shows the card bitmap held in
 * cm_CustomFeature.SavedViewImage and lets the user share it, save it to the gallery or open other
 * apps' store pages. Before each test a 60×60 magenta bitmap is put into that static field, so
 * each check of a shared or saved image looks for width 60. Saving is tested through MediaStore at
 * the default SDK level, and through the public Pictures folder after beforeQ() lowers SDK_INT to
 * P. back() runs after every test: it presses back, clears MoreappsData.route and restores
 * SDK_INT.
 */
package com.evmerio.lovepoems.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.FileProviderRoots;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.cm_CustomFeature;
import com.moreappslibrary.MoreappsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import samplehost.SampleServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class cm_FinalActivityTest {
    ActivityController<cm_FinalActivity> controller;
    cm_FinalActivity activity;
    /**
     * Read when each test instance is built, before beforeQ() can change it, so back() can restore
     * the real level.
     */
    final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void cardFromTheEditor() throws Exception {
        FileProviderRoots.forget();
        // Fills the static field the final screen reads, as the editor's create button would.
        cm_CustomFeature.SavedViewImage = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        cm_CustomFeature.SavedViewImage.eraseColor(Color.MAGENTA);
    }

    void open() {
        // Built with no extras; the screen takes its image from the static field.
        controller = Robolectric.buildActivity(cm_FinalActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void back() {
        // MoreappsData.route and SDK_INT are static, so they are reset here or they would carry
        // into the next test.
        activity.onBackPressed();
        MoreappsData.route = null;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** The device is one before Q, with the storage permission granted; returns the folder saves go to. */
    File beforeQ() {
        // SDK_INT is rewritten by reflection so the activity takes its pre-Q path; back() puts it
        // back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return new File(Environment.getExternalStoragePublicDirectory("Pictures/Love Poems"), "Love Poems");
    }

    @Test
    public void showsTheCardAndSharesItThroughTheFileProvider() throws Exception {
        open();
        // assertSame shows the screen displays the very bitmap instance from the static field.
        assertSame(cm_CustomFeature.SavedViewImage, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.finalImage)).getDrawable()).getBitmap());
        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its stream URI uses the app's
        // provider authority and names message.jpg, which is written under the app's external
        // Pictures files dir and decodes to the 60-pixel-wide card.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evmerio.lovepoems.provider", stream.getAuthority());
        assertEquals("message.jpg", stream.getLastPathSegment());
        File shared = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "message.jpg");
        byte[] jpeg = Files.readAllBytes(shared.toPath());
        assertEquals(60, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void saveWritesOneJpegIntoTheGallery() {
        open();
        // The shadow resolver records each insert and hands out the registered stream when the
        // matching URI is opened for writing.
        ShadowContentResolver resolver = shadowOf(activity.getApplicationContext().getContentResolver());
        boolean[] closed = {false};
        // close() is overridden only to record that the activity closes the stream; the bytes stay
        // readable afterwards.
        ByteArrayOutputStream saved = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // Registered under id 1, the URI the activity's insert is expected to receive, so the
        // written JPEG lands in saved.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        activity.findViewById(R.id.saveBtn).performClick();

        // At the default SDK level, the insert carries RELATIVE_PATH Pictures/Love Poems.
        assertEquals("Pictures/Love Poems", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(activity.getString(R.string.imgsavedgallery), ShadowToast.getTextOfLatestToast());
        byte[] jpeg = saved.toByteArray();
        int images = 0;
        // Counts JPEG start-of-image markers (FF D8 followed by FF); a count of one shows a single
        // compressed image was written to the stream.
        for (int i = 0; i + 2 < jpeg.length; i++) {
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xd8 && (jpeg[i + 2] & 0xff) == 0xff) images++;
        }
        assertEquals(1, images);
        assertEquals(60, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertTrue(closed[0]);
    }

    @Test
    public void saveBeforeQKeepsEarlierImagesOfTheSameName() throws Exception {
        open();
        File folder = beforeQ();
        folder.mkdirs();
        // Files 0.jpg to 999.jpg are put there first; 1001 entries afterwards shows the save added
        // a new file and replaced none of them.
        for (int i = 0; i < 1000; i++) {
            new File(folder, i + ".jpg").createNewFile();
        }
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals(1001, folder.list().length);
        assertEquals(activity.getString(R.string.imgsavedgallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveBeforeQSaysSoWhenTheFileCannotBeMade() throws Exception {
        open();
        File folder = beforeQ();
        folder.getParentFile().mkdirs();
        folder.createNewFile(); // a file where the folder should be
        // Saving into the blocked path must fail and report it with the error toast, not the saved
        // toast.
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals(activity.getString(R.string.shareimageerrortoast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsOtherAppsAndOpensTheirStorePage() throws Exception {
        // The list URL ending in lovepoems.xml is served card_moreapps.xml from the sample server;
        // any other URL is served its own sample.
        MoreappsData.route = url -> SampleServer.local(url.endsWith("lovepoems.xml") ? "card_moreapps.xml" : url);
        open();
        RecyclerView list = activity.findViewById(R.id.moreappsRecycler);
        // The list loads asynchronously, so the test waits for an adapter and three rows.
        cm_CustomActivityTest.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // The pause and resume come before the tap, and the link must still carry &referrer= at
        // most once.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        String link = shadowOf(activity).getNextStartedActivity().getData().toString();
        assertTrue(link.startsWith("https://play.google.com/store/apps/details?id=example.card.app"));
        // indexOf equals lastIndexOf only when the parameter occurs at most once; both are -1 when
        // it is absent.
        assertEquals(link.indexOf("&referrer="), link.lastIndexOf("&referrer="));
    }
}
