package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (README): not a test. Under Robolectric it does the system's part and no more: the
 * application (Robolectric creates it from the manifest), the manifest's content providers, then the
 * manifest's launcher activity; it lets the app settle, follows the activities it starts, prints the
 * visible texts of the screen it ends on and writes a screenshot of that window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * This is the default output path. The first command line argument replaces it.
     */
    static String png = "target/start.png";

    public static void main(String[] args) {
        if (args.length > 0) png = args[0];
        // The work runs as a JUnit test so the Robolectric runner sets up the Android environment,
        // which a plain main cannot.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only when the run succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (ProviderInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Providers under androidx are skipped. The app's own providers are created with their
            // manifest info.
            if (!info.name.startsWith("androidx.")) Robolectric.buildContentProvider(
                    Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
        // The content hosts can't be had: the app's Glide and the sticker module's URL settings point at the sample server.
        samplehost.SampleServer.useWithGlide(app);
        com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker.Companion stickers =
                com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker.Companion;
        // Each sticker URL is rewritten through SampleServer.local.
        stickers.setCATEGORY_URL(samplehost.SampleServer.local(stickers.getCATEGORY_URL()));
        stickers.setBASE_STICKER_URL(samplehost.SampleServer.local(stickers.getBASE_STICKER_URL()));
        stickers.setBASE_SUBCATEGORY_URL(samplehost.SampleServer.local(stickers.getBASE_SUBCATEGORY_URL()));
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo launcher = pm.getActivityInfo(launch.getComponent(), 0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
        // At most 10 started screens are followed, so screens that keep starting one another
        // cannot loop forever.
        for (int step = 0; step < 10; step++) {
            // Five seconds of looper time per screen lets delayed starts, such as a splash timer,
            // fire.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // a system screen (the notification permission request) has no component: the app stays on its screen
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // laid out at the screenshot's size first, so that what it shows is bound; background work (image loads)
        // finishes in real time, then posts to the main looper
        for (int settle = 0; settle < 10; settle++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Ten rounds of 100 ms give background loads about a second of real time.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // The view is laid out once more so changes posted in the last round are drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // Subtrees that are not visible are skipped entirely.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
