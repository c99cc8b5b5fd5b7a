/*
 * Robolectric tests for the card editor, cm_CustomActivity, opened from the intent that
 * FavoriteActivity's personalise button sends. Most tests call open() to build the activity with a
 * poem, a red 40×40 JPEG background and a blue text colour. They then click rows in the editor's
 * RecyclerViews and read results from the activity's static views (messageTextView,
 * messageBgImageView, InnerRelative) and from cm_CustomFeature's static fields. tab() switches the
 * editor to another panel before that panel's rows are clicked. Some results arrive
 * asynchronously, so waitFor() alternates looper idling with real sleeps until a condition holds.
 * near() compares colours with a tolerance because the background goes through JPEG compression.
 */
package com.evmerio.lovepoems.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.FavoriteActivity;
import com.evmerio.lovepoems.MainActivity;
import com.evmerio.lovepoems.MainActivityTest;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.cm_CustomFeature;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import samplehost.SampleServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class cm_CustomActivityTest {
    /**
     * Colour painted into the JPEG background that open() sends; card pixels are compared to it
     * with near(), since JPEG encoding shifts it slightly.
     */
    static final int RED = Color.rgb(200, 30, 30);
    /**
     * Kept so tests can drive lifecycle steps such as pause().resume() after open().
     */
    ActivityController<cm_CustomActivity> controller;
    /**
     * Typed as AppCompatActivity so the templates test can reassign it to the picker; row() and
     * tab() look up views in whatever activity it holds at the time.
     */
    AppCompatActivity activity;

    /** Opens the editor with what FavoriteActivity's personalise button sends. */
    void open() {
        // The extras carry msg, catname, the background as JPEG bytes, typeface_position and
        // fontColor; the first test shows the text starts in fontColor's blue.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cm_CustomActivity.class)
                .putExtra("msg", "Roses are red").putExtra("catname", "Favorite").putExtra("image", jpeg(RED))
                .putExtra("typeface_position", -1).putExtra("fontColor", Color.BLUE);
        // setup() runs create, start, resume and visible, so views and adapters exist when open()
        // returns; the idle afterwards runs anything posted during that.
        controller = Robolectric.buildActivity(cm_CustomActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Encodes a 40×40 bitmap of one colour as JPEG at quality 90; the encoding is lossy, so
     * decoded pixels are only near the colour, not equal to it.
     */
    static byte[] jpeg(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Polls up to 500 times: each round advances the main looper's clock 10 ms, running due tasks,
     * then sleeps 10 ms of real time so other threads can progress, giving about 5 s before the
     * final assert fails; a condition already true returns with no idling.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * True when every RGB channel differs by less than 12, ignoring alpha; for RED (200,30,30)
     * against (205,28,33) the differences are 5, 2 and 3, so it passes, while any channel off by
     * 12 fails.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    /**
     * Samples the centre pixel of the bitmap the static background view shows; its drawable must
     * be a BitmapDrawable or the cast throws.
     */
    static int cardPixel() {
        Bitmap shown = ((BitmapDrawable) cm_CustomActivity.messageBgImageView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not currently laid out, so the
     * position must be on screen or this throws NullPointerException.
     */
    View row(int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the icon of the tab at that position, then idles the main looper so work posted by
     * the click runs before the test looks up the panel's views.
     */
    void tab(int position) {
        row(R.id.tabRecycler, position).findViewById(R.id.tab_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnThePoemAndItsBackground() {
        // Set before open() so the editor applies it while starting; assertSame checks the same
        // instance is used. It is static, so it is set back to null at the end.
        MainActivity.msgTypeFace = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        open();
        assertSame(MainActivity.msgTypeFace, cm_CustomActivity.messageTextView.getTypeface());
        assertEquals("Roses are red", cm_CustomActivity.messageTextView.getText().toString());
        assertEquals(Color.BLUE, cm_CustomActivity.messageTextView.getCurrentTextColor());
        assertTrue(near(RED, cardPixel()));
        // The background list holds 26 items; later tests use position 0 as the gallery picker and
        // position 3 as a locked picture.
        assertEquals(26, ((RecyclerView) activity.findViewById(R.id.bgImgsReycler)).getAdapter().getItemCount());
        MainActivity.msgTypeFace = null;
    }

    @Test
    public void backgroundPictureReplacesTheBackground() throws Exception {
        // Set up before open() so it is in place when the background rows bind and load their
        // pictures.
        SampleServer.useWithGlide(RuntimeEnvironment.getApplication());
        open();
        row(R.id.bgImgsReycler, 2).findViewById(R.id.bgImage).performClick();
        // Waits on the static selection index, then checks that the centre of the shown picture is
        // close to the colour expected for picture 2.
        waitFor(() -> cm_CustomFeature.selectedBgImageIndex == 2);
        assertTrue(near(0x1565C0, cardPixel()));
    }

    @Test
    public void galleryPictureBecomesTheBackground() throws Exception {
        open();
        row(R.id.bgImgsReycler, 0).findViewById(R.id.OpenImgRelate).performClick();
        // The picker is started for a result, so it is read from the started-for-result queue, and
        // its intent is reused to deliver the reply.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver return a green JPEG for the picked URI
        // when the editor opens it.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg(Color.GREEN)));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked picture is shown asynchronously, so the test waits until the card centre
        // turns green.
        waitFor(() -> near(Color.GREEN, cardPixel()));
    }

    @Test
    public void lockedBackgroundStaysLockedWithoutReward() {
        open();
        // Row 3's relativeLayout is the lock layer; VISIBLE means locked.
        View lock = row(R.id.bgImgsReycler, 3).findViewById(R.id.relativeLayout);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        // With no reward arranged, the click only shows the retry toast.
        assertEquals(activity.getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        // Even after a pause and resume, as when coming back from an ad, row 3 stays locked.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(R.id.bgImgsReycler, 3).findViewById(R.id.relativeLayout).getVisibility());
    }

    @Test
    public void rewardUnlocksTheBackground() {
        // Arranged before open() so the ad the editor loads fills and rewards. The click shows it,
        // the pause and resume mimics returning, and row 3's lock layer must then be GONE.
        RewardedAd.arrangeReward();
        open();
        row(R.id.bgImgsReycler, 3).findViewById(R.id.relativeLayout).performClick();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(R.id.bgImgsReycler, 3).findViewById(R.id.relativeLayout).getVisibility());
    }

    @Test
    public void filterRecoloursTheBackground() {
        open();
        // Tab 1 is the filter panel, listing 16 filters.
        tab(1);
        assertEquals(16, ((RecyclerView) activity.findViewById(R.id.filterRecycler)).getAdapter().getItemCount());
        row(R.id.filterRecycler, 2).findViewById(R.id.thumbnail).performClick();
        // The expected colour comes from running the selected filter over
        // cm_CustomFeature.selectedbgimg and sampling (20,20), the centre of the 40×40 source. The
        // card centre must be near that colour and no longer near RED, so the filter changed the
        // picture.
        int expected = cm_CustomFeature.selectedfilter.processFilter(cm_CustomFeature.selectedbgimg).getPixel(20, 20);
        assertTrue(near(expected, cardPixel()));
        assertTrue(!near(RED, cardPixel()));
    }

    @Test
    public void borderPanelFramesTheCard() {
        open();
        tab(2);
        // Border colour row 2 paints InnerRelative's background with R.color.btn3, and the border
        // seekbar sets its padding: progress 12 gives a top padding of 12.
        row(R.id.borderColorRecycler, 2).findViewById(R.id.borderImage).performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.btn3), ((ColorDrawable) cm_CustomActivity.InnerRelative.getBackground()).getColor());
        ((SeekBar) activity.findViewById(R.id.borderSeekbar)).setProgress(12);
        assertEquals(12, cm_CustomActivity.InnerRelative.getPaddingTop());
    }

    @Test
    public void fontPanelSetsStyleFontAndText() {
        open();
        // Tab 3 holds the style buttons, the font list and the message editor.
        tab(3);
        // the style the editor starts with is shown selected
        assertEquals(R.drawable.rounded_button_color, shadowOf(activity.findViewById(R.id.regular_text).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.bold_text).performClick();
        assertTrue(cm_CustomActivity.messageTextView.getTypeface().isBold());
        // The font change must replace the typeface yet keep the bold style chosen before it.
        Typeface before = cm_CustomActivity.messageTextView.getTypeface();
        row(R.id.fontStyleReycler, 1).performClick();
        assertNotSame(before, cm_CustomActivity.messageTextView.getTypeface());
        assertTrue(cm_CustomActivity.messageTextView.getTypeface().isBold());

        // editmessage shows the edit field; check_text copies its text into the message view and
        // leaves that view visible.
        activity.findViewById(R.id.editmessage).performClick();
        assertEquals(View.VISIBLE, cm_CustomActivity.editMessagesTextview.getVisibility());
        cm_CustomActivity.editMessagesTextview.setText("Violets are blue");
        activity.findViewById(R.id.check_text).performClick();
        assertEquals("Violets are blue", cm_CustomActivity.messageTextView.getText().toString());
        assertEquals(View.VISIBLE, cm_CustomActivity.messageTextView.getVisibility());
    }

    @Test
    public void colourPanelColoursTheText() {
        open();
        // Tab 4 is the colour panel; the first colour row sets the text to R.color.btn15.
        tab(4);
        row(R.id.fontColorReycler, 0).findViewById(R.id.bgImage_color2).performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.btn15), cm_CustomActivity.messageTextView.getCurrentTextColor());
    }

    @Test
    public void alignmentPanelAlignsSizesAndShadowsTheText() {
        open();
        tab(5);
        activity.findViewById(R.id.leftalign_image).performClick();
        // leftalign_image sets gravity to START combined with CENTER_VERTICAL.
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, cm_CustomActivity.messageTextView.getGravity());
        ((SeekBar) activity.findViewById(R.id.sizeSeekbar)).setProgress(100);
        // getTextSize() is in pixels, so dividing by scaledDensity gives sp: size progress 100
        // maps to 21 sp, and shadow progress 6 gives a shadow radius of 6.
        assertEquals(21f, cm_CustomActivity.messageTextView.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        ((SeekBar) activity.findViewById(R.id.shadowSeekbar)).setProgress(6);
        assertEquals(6f, cm_CustomActivity.messageTextView.getShadowRadius(), 0f);
    }

    @Test
    public void templatesOpenOnThePoemRowsMessage() throws Exception {
        SampleServer.useWithGlide(RuntimeEnvironment.getApplication());
        // Prepares the data FavoriteActivity lists, so row 0 exists to personalise.
        MainActivityTest.database();
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityTest.list(favourites).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.personalized).performClick();
        Intent edit = shadowOf(favourites).getNextStartedActivity();
        // The editor is built from the exact intent the personalise button started, not from
        // open()'s hand-made one.
        activity = Robolectric.buildActivity(cm_CustomActivity.class, edit).setup().get();

        activity.findViewById(R.id.greetingBtn).performClick();
        // greetingBtn opens the template picker, carrying the poem as msg and the category as
        // catname.
        Intent templates = shadowOf(activity).getNextStartedActivity();
        assertEquals(cm_SelectGreetingActivity.class.getName(), templates.getComponent().getClassName());
        String poem = templates.getStringExtra("msg");
        assertTrue(poem.startsWith("I kept the ticket from our first train,\nit still"));
        assertEquals("Favorite", templates.getStringExtra("catname"));

        // The message then passes through the picker and the demo screen; template 0's demo must
        // show the same poem the editor sent.
        activity = Robolectric.buildActivity(cm_SelectGreetingActivity.class, templates).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        row(R.id.greetingRecycler, 0).findViewById(R.id.categoryimage).performClick();
        Intent demo = shadowOf(activity).getNextStartedActivity();
        TextView message = Robolectric.buildActivity(cm_DemoActivity.class, demo).setup().get().findViewById(R.id.templateMessage);
        assertEquals(poem, message.getText().toString());
    }

    @Test
    public void createSavesTheCardAndOpensTheFinalScreen() {
        open();
        // createBtn saves the card into cm_CustomFeature.SavedViewImage and starts
        // cm_FinalActivity.
        activity.findViewById(R.id.createBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cm_FinalActivity.class.getName(), next.getComponent().getClassName());
        // The saved bitmap matches the card's width, and its pixel (3,3), just inside the card,
        // still shows the red background.
        assertEquals(cm_CustomActivity.InnerRelative.getWidth(), cm_CustomFeature.SavedViewImage.getWidth());
        assertTrue(near(RED, cm_CustomFeature.SavedViewImage.getPixel(3, 3)));
    }
}
