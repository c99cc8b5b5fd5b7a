/*
 * Robolectric tests that drive ThumbListActivity's template list through its real UI: a helper
 * opens the list with the PIP Collage tile's intent, another measures and lays out the
 * RecyclerView so cells get bound, and the tests then read headers and lock stickers, tap cells
 * and answer the gallery pick. Locks depend on a static sharedPreferences entry and on the
 * rewarded-ad stub, which fills only after RewardedAd.arrangeReward(). A picked photo is followed
 * into PIPActivity to check that it reaches the frame. Static state in ThumbListActivity and
 * RewardLockAds is cleared before each test.
 */
package com.tz.photo.collage.filter.editor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tz.photo.collage.filter.editor.RewardLockAds;
import com.tz.photo.collage.filter.editor.StartActivity;
import com.tz.photo.collage.filter.editor.template.ItemImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics make Bitmap really hold and encode pixels, which the green-pixel check in
 * pickedPhotoLandsInTheFrame depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbListActivityTest {

    @Before
    public void reset() {
        // Static fields can outlive one test, so loaded templates and a loaded rewarded ad are
        // cleared to keep one test from leaking into the next.
        ThumbListActivity.templateImages = null;
        RewardLockAds.rewardedAd = null;
    }

    /** The PIP Collage tile's intent (CategoryAdapter). */
    static ThumbListActivity openPipList() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ThumbListActivity.class);
        intent.putExtra("activity", "Collage Editor").putExtra("", "PIP Collage").putExtra("category", "PIP Collage");
        ThumbListActivity activity = Robolectric.buildActivity(ThumbListActivity.class, intent).setup().get();
        // Runs work posted on the main looper, such as the stubs' ad callbacks, before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View cell(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.templateRecycler);
        // A RecyclerView binds no holders until it is measured and laid out. The 4000-pixel height
        // must bind every position a test asks for, up to 26; otherwise
        // findViewHolderForAdapterPosition returns null and itemView throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean locked(Activity activity, int position) {
        // A cell counts as locked only while its lock sticker is VISIBLE.
        return cell(activity, position).findViewById(R.id.locksticker).getVisibility() == View.VISIBLE;
    }

    static File photo(Activity activity, int color) throws Exception {
        // A solid 60x80 bitmap, so any pixel, including the centre (30, 40) read later, has the
        // given colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "test_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the template at position and answers the gallery with uri; returns what was started then. */
    static Intent pick(ThumbListActivity activity, int position, Uri uri) {
        cell(activity, position).findViewById(R.id.imageView).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as the gallery would, with RESULT_OK and the uri as data. The next
        // started activity is null if the activity started nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsCategoriesTemplatesAndLocks() {
        ThumbListActivity activity = openPipList();
        // In the full list, position 0 is the first category's header and position 22 the "Round"
        // header. Cells 1 and 4 show an open and a locked template.
        assertEquals("Classic", ((TextView) cell(activity, 0).findViewById(R.id.text)).getText().toString());
        assertFalse(locked(activity, 1));
        assertTrue(locked(activity, 4));
        assertEquals("Round", ((TextView) cell(activity, 22).findViewById(R.id.text)).getText().toString());
        assertTrue(locked(activity, 26));

        // one category: its header first, its keys after those of the category before
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner choice is mirrored in the static spinnerValue.
        assertEquals(2, ThumbListActivity.spinnerValue);
        assertEquals("Round", ((TextView) cell(activity, 0).findViewById(R.id.text)).getText().toString());
        assertFalse(locked(activity, 3));
        assertTrue(locked(activity, 4));
        // The filtered list holds 21 items, the same count that templateImages reaches in
        // pickedPhotoLandsInTheFrame.
        assertEquals(21, ((RecyclerView) activity.findViewById(R.id.templateRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void lockedTemplateStaysLockedWithoutReward() {
        ThumbListActivity activity = openPipList();
        cell(activity, 4).findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no arranged reward, every rewarded load fails as no-fill, so the tap ends in a
        // "Retry" toast and no pick.
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The preference key "pip4" stays true, meaning still locked.
        assertTrue(ThumbListActivity.sharedPreferences.getBoolean("pip4", false));
    }

    @Test
    public void lockedTemplateOpensAfterReward() {
        // Armed before the activity opens, because the arrangement is used up by the next
        // RewardedAd.load, whenever the activity makes it.
        RewardedAd.arrangeReward();
        ThumbListActivity activity = openPipList();
        cell(activity, 4).findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reward clears "pip4", but this first tap only unlocks and starts nothing.
        assertFalse(ThumbListActivity.sharedPreferences.getBoolean("pip4", true));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second tap on the now open cell goes straight to the gallery pick.
        cell(activity, 4).findViewById(R.id.imageView).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        // unlocked for good: the next visit keeps it open
        assertFalse(locked(openPipList(), 4));
    }

    @Test
    public void pickedPhotoLandsInTheFrame() throws Exception {
        ThumbListActivity activity = openPipList();
        File file = photo(activity, Color.GREEN);
        Intent next = pick(activity, 2, Uri.fromFile(file));
        // A picked photo leads to PIPActivity, and by then templateImages has been filled with 21
        // entries.
        assertEquals(PIPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, ThumbListActivity.templateImages.size());

        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ItemImageView frame = PIPActivityTest.frame(pip);
        assertEquals(file.getAbsolutePath(), frame.getPhotoItem().imagePath);
        // (30, 40) is the centre of the 60x80 photo, so a green pixel shows that the file's
        // contents, and not only its path, reached the frame.
        assertEquals(Color.GREEN, frame.getImage().getPixel(30, 40));
    }

    @Test
    public void unreadablePhotoOpensNothing() {
        ThumbListActivity activity = openPipList();
        // No provider answers this content uri, so the photo can't be read. pick returns null and
        // a toast explains why.
        assertNull(pick(activity, 1, Uri.parse("content://nowhere/none.png")));
        assertEquals(activity.getString(R.string.pip_photo_unreadable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collageEditorOpensTheListWithoutLocks() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnStartCollage).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Uses whatever intent StartActivity's collage button sends, so this list shows position 4
        // with no lock, and tapping it goes straight to the pick.
        ThumbListActivity activity = Robolectric.buildActivity(ThumbListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(locked(activity, 4));
        cell(activity, 4).findViewById(R.id.imageView).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
