/*
 * Checks what the application stores at start when no configuration server answers, and that
 * Utils.newchangeLang sets the locale of the wrapped context, the application resources and the
 * JVM default together.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startWithNoConfigServerKeepsDefaults() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Idling lets start-up work posted by the application finish before its preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30000, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("timer", 0));
        // The default of true means the flag must have been stored as false.
        assertFalse(app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getBoolean("123", true));
        assertEquals("en", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("languagetoload", null));
        assertEquals("en", String.valueOf(app.getResources().getConfiguration().locale));
    }

    @Test
    public void newchangeLangGivesTheLanguageAloneEverywhere() {
        Context app = RuntimeEnvironment.getApplication();
        // Running "fr" and then "en" shows that each call overwrites the previous locale, and it
        // leaves English in place afterwards.
        for (String lang : new String[] {"fr", "en"}) {
            ContextWrapper wrapped = Utils.newchangeLang(app, lang);
            assertEquals(lang, String.valueOf(wrapped.getResources().getConfiguration().locale));
            assertEquals(lang, String.valueOf(app.getResources().getConfiguration().locale));
            assertEquals(lang, String.valueOf(Locale.getDefault()));
        }
    }
}
