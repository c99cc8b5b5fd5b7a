package com.tz.photo.collage.filter.editor.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * The file path of the image at the given uri: a file: uri gives its own path, any other uri
     * (a gallery or editor content: uri) is copied into the cache folder first. Null if it can't
     * be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri already names a path, so nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp name keeps copies from overwriting one another. Copies stay in the cache
        // folder.
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a stream that can't be opened, removes the partial copy and
            // returns null.
            file.delete();
            return null;
        }
    }
}
