/*
 * Walks from the home menu into SettingsActivity and clicks its first two rows. Row 0 opens the
 * privacy policy through a view intent, and row 1 shows the privacy consent form. The consent row
 * is judged by its lack of side effects: the form is dismissed without error, so neither a toast
 * nor a started screen should follow.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void privacyRowOpensThePolicyAndConsentRowShowsThePrivacyForm() {
        // the home menu is the way in, after the launcher has set up the consent manager
        CategoryActivity home = CategoryActivityTest.launch().get();
        home.onOptionsItemSelected(CategoryActivityTest.menuItem(home, R.id.settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        // Idling lets pending work finish before the row holders are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();

        View privacy = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textsettings);
        privacy.performClick();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.appmaker.example/privacy/", link.getDataString());

        // Clearing the recorded starts makes the last null check apply only to what the consent
        // row's click started.
        shadowOf(settings).clearNextStartedActivities();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textsettings).performClick();
        // The looper is drained so that the form's dismissal runs before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the form was dismissed without an error: no error toast, no screen left
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
