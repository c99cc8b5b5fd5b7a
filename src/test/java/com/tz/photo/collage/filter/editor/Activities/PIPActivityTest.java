/*
 * Exercises the picture-in-picture editor with Robolectric's native graphics, so bitmaps hold real
 * pixels that the tests read back. Each test opens the editor through ThumbListActivityTest's
 * helpers: the PIP template list, a photo of one solid colour, and a tap on a template. The tests
 * then add text, save and share the collage, swap the framed photo or the background through a
 * gallery result, switch templates from the strip, and unlock a template with an arranged reward.
 */
package com.tz.photo.collage.filter.editor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tz.photo.collage.filter.editor.RewardLockAds;
import com.tz.photo.collage.filter.editor.Activities.custom.TransitionImageView;
import com.tz.photo.collage.filter.editor.template.ItemImageView;
import com.tz.photo.collage.filter.editor.template.PhotoLayout;
import com.tz.photo.collage.filter.editor.utils.ResultContainer;

import org.junit.Before;
import samplehost.SampleServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    /**
     * The list and photo of the last open call; tests compare the frame's contents against photo.
     */
    private ThumbListActivity list;
    private File photo;

    @Before
    public void reset() {
        // Both are static, so without clearing them the templates or a loaded ad of an earlier
        // test would reach the next one; the last test opens the editor with templateImages null.
        ThumbListActivity.templateImages = null;
        RewardLockAds.rewardedAd = null;
    }

    /** The PIP list, a tap on the template at position, a photo of the given colour picked: the editor. */
    private PIPActivity open(int position, int color) throws Exception {
        list = ThumbListActivityTest.openPipList();
        photo = ThumbListActivityTest.photo(list, color);
        Intent intent = ThumbListActivityTest.pick(list, position, Uri.fromFile(photo));
        PIPActivity activity = Robolectric.buildActivity(PIPActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during setup before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static PhotoLayout collage(Activity activity) {
        return (PhotoLayout) ((ViewGroup) activity.findViewById(R.id.containerLayout)).getChildAt(0);
    }

    /**
     * Returns the first ItemImageView among the collage's children, which come after the
     * background view; a collage without one fails the test with an AssertionError.
     */
    static ItemImageView frame(Activity activity) {
        PhotoLayout layout = collage(activity);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ItemImageView) return (ItemImageView) layout.getChildAt(i);
        }
        throw new AssertionError("no photo in the collage");
    }

    @Test
    public void textIsAddedWithAFont() throws Exception {
        PIPActivity activity = open(1, Color.BLUE);
        activity.findViewById(R.id.textBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, ((android.widget.Spinner) dialog.findViewById(R.id.fontSpinner)).getAdapter().getCount());
        ((EditText) dialog.findViewById(R.id.textInput)).setText("With love");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog adds one text image with a positive width to the shared
        // ResultContainer.
        assertEquals(1, ResultContainer.getInstance().getImageEntities().size());
        assertTrue(ResultContainer.getInstance().getImageEntities().get(0).getWidth() > 0);
    }

    @Test
    public void saveWritesTheCollageAndSharesIt() throws Exception {
        PIPActivity activity = open(1, Color.GREEN);
        PhotoLayout layout = collage(activity);
        activity.findViewById(R.id.save).performClick();
        Intent chooser = null;
        // Polls up to 100 times, sleeping 50 ms and idling the main looper each time (about 5 s in
        // all), until the save has started a chooser; a timeout leaves chooser null and the next
        // line fails.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);

        // Exactly one file is written to the external Pictures directory, and the shared stream
        // URI ends with its name.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(stream.toString().endsWith(saved[0].getName()));
        Bitmap image;
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(saved[0]))) {
            image = BitmapFactory.decodeStream(in);
        }
        // The saved image has the size of the collage view, not of the photo.
        assertEquals(layout.getWidth(), image.getWidth());
        assertEquals(layout.getHeight(), image.getHeight());
        // the photo in the frame's window, the frame around it
        assertEquals(Color.GREEN, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // A point 11% down the centre column lands on the frame: for a 600 px high image, 600 * 22
        // / 200 = 66.
        assertNotEquals(Color.GREEN, image.getPixel(image.getWidth() / 2, image.getHeight() * 22 / 200));
    }

    private File redPhoto(Activity activity) throws Exception {
        File other = new File(activity.getCacheDir(), "other.png");
        // A 20 by 20 red PNG in the cache directory, so pixel (10, 10) is its centre.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(other)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return other;
    }

    /** Answers the gallery that the last tap opened with the given photo. */
    private void answerGallery(Activity activity, File file) {
        // The tap must have opened a pick intent; the shadow then hands RESULT_OK with the file
        // URI as data back to the activity, as the gallery would.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void changedPhotoReplacesTheOneInTheFrame() throws Exception {
        PIPActivity activity = open(1, Color.GREEN);
        File other = redPhoto(activity);
        frame(activity).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the change item, as a tap on that menu item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.pip_action_change));
        answerGallery(activity, other);
        assertEquals(other.getAbsolutePath(), frame(activity).getPhotoItem().imagePath);
        assertEquals(Color.RED, frame(activity).getImage().getPixel(10, 10));
    }

    @Test
    public void changedBackgroundLeavesThePhoto() throws Exception {
        PIPActivity activity = open(1, Color.GREEN);
        TransitionImageView background = (TransitionImageView) collage(activity).getChildAt(0);
        background.performClick();
        answerGallery(activity, redPhoto(activity));
        assertEquals(Color.RED, background.getImage().getPixel(10, 10));
        // The framed photo keeps its path and its green pixels after the background change.
        assertEquals(photo.getAbsolutePath(), frame(activity).getPhotoItem().imagePath);
        assertEquals(Color.GREEN, frame(activity).getImage().getPixel(10, 10));
    }

    @Test
    public void stripShowsServedPreviewsChangesTheTemplateAndKeepsItsLocks() throws Exception {
        // Set up before open so that the strip's previews are served by SampleServer through
        // Glide.
        SampleServer.useWithGlide(RuntimeEnvironment.getApplication());
        PIPActivity activity = open(1, Color.GREEN);
        RecyclerView strip = activity.findViewById(R.id.templateView);
        // Lays the strip out 4000 px wide so that holders exist for positions 1 to 3;
        // findViewHolderForAdapterPosition returns null for a position without a holder.
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 200);
        assertEquals(21, strip.getAdapter().getItemCount());
        ImageView preview = strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView);
        // Waits up to about 5 s for the preview image to arrive.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 2_preview.png of the sample host, the colour of template 2
        assertEquals(Color.rgb(157, 229, 57), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        // position 3 is template 4 of the list, locked
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.locksticker).getVisibility());
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageView).performClick();
        // With no reward arranged, the tap on the locked template leaves the first template
        // selected.
        assertTrue(ThumbListActivity.templateImages.get(0).isSelected());

        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        assertTrue(ThumbListActivity.templateImages.get(1).isSelected());
        assertFalse(ThumbListActivity.templateImages.get(0).isSelected());
        // Switching template keeps the picked photo in the frame.
        assertEquals(photo.getAbsolutePath(), frame(activity).getPhotoItem().imagePath);
    }

    @Test
    public void rewardInTheEditorUnlocksWhileTheListHoldsTheAd() throws Exception {
        // Arranged before open so that a rewarded ad is loaded while the list is open, and the
        // editor then shows it.
        RewardedAd.arrangeReward();
        PIPActivity activity = open(1, Color.GREEN);
        assertNotNull(RewardLockAds.rewardedAd);
        RecyclerView strip = activity.findViewById(R.id.templateView);
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 200);
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reward stores false under pip4 in the list's static preferences; the default is
        // true, so a missing key fails.
        assertFalse(ThumbListActivity.sharedPreferences.getBoolean("pip4", true));
    }

    @Test
    public void withoutTemplatesTheEditorCloses() {
        // Built with no intent and with templateImages cleared by reset, the editor finishes
        // during setup.
        PIPActivity activity = Robolectric.buildActivity(PIPActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
