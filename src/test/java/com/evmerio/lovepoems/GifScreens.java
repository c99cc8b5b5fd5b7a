/*
 * Shared setup and helpers for the GIF screens' Robolectric tests. Before each test it copies the
 * GIF database with GifDataBaseHelper.createDataBase and routes Glide to the sample server; after
 * each test it tears Glide down. Subclasses start activities through start(), advance the main
 * looper with idle(), poll for work on other threads with await(), fetch bound rows with row() and
 * read expected bytes with sample().
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import samplehost.SampleServer;

/** What the GIF screens' tests share: the asset DB copied as CategoryActivity does, Glide on the sample server. */
abstract class GifScreens {
    /**
     * Test application, set before each test.
     */
    Application app;

    @Before
    public void copyDatabaseAndServeGifs() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new GifDataBaseHelper(app).createDataBase();
        SampleServer.useWithGlide(app);
    }

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide singleton, so it is torn down to let the next test's
        // useWithGlide set it up afresh.
        Glide.tearDown();
    }

    /** Intent as GifSubCategoryAdapter sends it. */
    Intent gifView(String subcategory, String title, int gifnew) {
        // Passing Integer.valueOf makes Java pick the putExtra(String, Serializable) overload
        // instead of the int one.
        return new Intent(app, GifViewActivity.class).putExtra("subcategory", subcategory).putExtra("title", title)
                .putExtra("activity", "gif").putExtra("gifnew", Integer.valueOf(gifnew));
    }

    <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and idle() then runs work
        // those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Advances the paused main looper by 20 ms of virtual time, running every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets Glide's threads and the main looper run until done holds. */
    static void await(BooleanSupplier done) {
        boolean held = false;
        // The condition is checked before each round, so a condition that is already true returns
        // at once. There are at most 3000 rounds of about 20 ms each, roughly a minute, before
        // assertTrue fails on the last result.
        for (int i = 0; i < 3000 && !(held = done.getAsBoolean()); i++) {
            idle();
            LockSupport.parkNanos(20_000_000L); // a real pause: Thread.sleep only moves the sandbox's clock
        }
        assertTrue(held);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the holder; findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static byte[] sample(String name) throws Exception {
        // The path is relative to the working directory the tests run in.
        return Files.readAllBytes(new File("src/test/resources/samplehost", name).toPath());
    }
}
