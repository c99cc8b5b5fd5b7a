/*
 * Robolectric tests for the template picker, cm_SelectGreetingActivity, opened with the message
 * and category extras that the editor's greeting button sends. One test taps an unlocked template
 * and builds cm_DemoActivity from the intent it starts. It checks the message text, its colour and
 * gravity, the single photo slot and, once the template picture has loaded, its colour. The other
 * test arranges a rewarded ad and checks that watching it hides a template's lock layer.
 */
package com.evmerio.lovepoems.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import samplehost.SampleServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class cm_SelectGreetingActivityTest {
    ActivityController<cm_SelectGreetingActivity> controller;

    /**
     * Reads rows from the controller's current activity; the row must be laid out or the holder is
     * null and this throws.
     */
    View row(int position) {
        RecyclerView list = controller.get().findViewById(R.id.greetingRecycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cm_SelectGreetingActivity.class)
                .putExtra("msg", "Be mine").putExtra("catname", "Love");
        controller = Robolectric.buildActivity(cm_SelectGreetingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void templateTapOpensItWithTheMessage() throws Exception {
        SampleServer.useWithGlide(RuntimeEnvironment.getApplication());
        open();
        // Row 1 is unlocked: its lock layer is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.locklayout).getVisibility());
        row(1).findViewById(R.id.categoryimage).performClick();
        Intent demo = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(cm_DemoActivity.class.getName(), demo.getComponent().getClassName());

        cm_DemoActivity activity = Robolectric.buildActivity(cm_DemoActivity.class, demo).setup().get();
        TextView message = activity.findViewById(R.id.templateMessage);
        assertEquals("Be mine", message.getText().toString());
        assertEquals(Color.WHITE, message.getCurrentTextColor());
        assertEquals(Gravity.CENTER, message.getGravity());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.photoSlots)).getChildCount());
        ImageView template = activity.findViewById(R.id.templateImage);
        // The template picture arrives asynchronously, so the test waits for a bitmap whose pixel
        // (4,4) is near the colour expected for that template.
        cm_CustomActivityTest.waitFor(() -> template.getDrawable() instanceof BitmapDrawable
                && cm_CustomActivityTest.near(0xAD1457, ((BitmapDrawable) template.getDrawable()).getBitmap().getPixel(4, 4)));
    }

    @Test
    public void rewardUnlocksALockedTemplate() {
        // Arranged before open() so the ad the picker loads fills and rewards. The click shows it,
        // the pause and resume mimics returning, and row 2's lock layer must then be INVISIBLE.
        RewardedAd.arrangeReward();
        open();
        View lock = row(2).findViewById(R.id.locklayout);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.locklayout).getVisibility());
    }
}
