package com.tz.love.stickers.maker.animated.emoji.funny.anime;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import samplehost.SampleServer;

/**
 * What a device does before any sticker screen, for the sticker tests: the manifest's content
 * providers (FirebaseApp's, Stickers_Singaleton, the sticker content provider) are created, as the
 * start runner creates them; then the module's URL
 * settings point at the sample server, and Fresco runs its Java-only pipeline (Robolectric has none
 * of its native code) fetching every image from the sample server.
 */
public final class StickerSamples {
    /**
     * Only static helpers.
     */
    private StickerSamples() {
    }

    /**
     * Order matters: providers exist before any screen queries them, and URLs are rewritten before
     * Fresco is set up to fetch them.
     */
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Providers under androidx. are not created here.
            if (!info.name.startsWith("androidx.")) {
                // create(info) hands each provider its manifest entry, authority included.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        }
        MyApplication_Sticker.Companion companion = MyApplication_Sticker.Companion;
        // Each module URL is rewritten to its sample server address.
        companion.setCATEGORY_URL(SampleServer.local(companion.getCATEGORY_URL()));
        companion.setBASE_STICKER_URL(SampleServer.local(companion.getBASE_STICKER_URL()));
        companion.setBASE_SUBCATEGORY_URL(SampleServer.local(companion.getBASE_SUBCATEGORY_URL()));
        // Shut down first so the configuration below replaces any pipeline set up earlier.
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setNetworkFetcher(new SampleFetcher())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /** Runs the main looper until the condition holds (background loads post their results to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms give the 10 s in the message. The looper idles before each check,
        // so results already posted count without a sleep.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree. Only the view's own visibility
        // is checked, not its parents'.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Fetches what an image URL names from the sample server, whatever its host. */
    static final class SampleFetcher extends BaseNetworkFetcher<FetchState> {
        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(FetchState fetchState, Callback callback) {
            Uri uri = fetchState.getUri();
            // Each fetch runs on its own thread so Fresco's calling thread is not blocked.
            new Thread(() -> {
                try (InputStream in = new URL(SampleServer.local(uri.toString())).openStream()) {
                    // -1 passes the length as unknown.
                    callback.onResponse(in, -1);
                } catch (Throwable t) {
                    callback.onFailure(t);
                }
            }).start();
        }
    }
}
