package com.evmerio.lovepoems;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * androidx's FileProvider keeps the roots it read for an authority in a static cache, while each Robolectric
 * test has data folders of its own: a test that shares a file forgets the roots of the tests before it.
 */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    /**
     * Call before a test builds a FileProvider Uri, so the roots are read again from this test's
     * folders.
     */
    public static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
