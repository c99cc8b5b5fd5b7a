// Stand-in for the content hosts the app names (GIF, card-background, template, PIP preview, sticker and promo-feed
// hosts), which can't be had here: a small HTTP server on loopback that serves sample files from a folder on this
// machine. A request is answered with the file named by the last segment of its path, whatever the host was.
// Tests and runs point the app at it through settings the code exposes, or through useWithGlide, which registers
// a Glide loader (a test-side registration with the real library) that fetches every http(s) URL from this server.
package samplehost;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.Options;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class SampleServer {
    private static HttpServer server;
    private static File root;

    private SampleServer() {
    }

    /** Starts the server once, serving the folder samplehost.dir (default src/test/resources/samplehost); returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                root = new File(System.getProperty("samplehost.dir", "src/test/resources/samplehost"));
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    String path = exchange.getRequestURI().getPath();
                    File file = new File(root, path.substring(path.lastIndexOf('/') + 1));
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        exchange.sendResponseHeaders(200, file.length());
                        try (OutputStream out = exchange.getResponseBody()) {
                            Files.copy(file.toPath(), out);
                        }
                    }
                    exchange.close();
                });
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return base();
    }

    public static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The local address that serves what the given remote URL names. */
    public static String local(String remoteUrl) {
        start();
        String path = remoteUrl.replaceFirst("^[a-z]+://[^/]*", "");
        return base() + path.replaceFirst("^/", "");
    }

    /** Registers with the app's Glide a loader that fetches every http(s) URL from this server instead of its host. */
    public static void useWithGlide(Context context) {
        start();
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                HttpGlideUrlLoader http = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                        return http.buildLoadData(new GlideUrl(local(model.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl model) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
