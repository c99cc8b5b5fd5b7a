package com.evmerio.lovepoems;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Language switching shared by the application and every screen.
 */
public class Utils {

    /**
     * Applies the language code (no region, so the locale reads exactly as the code) to the default
     * locale and to the application's resources, and returns the context wrapped with a configuration
     * in that language.
     */
    public static ContextWrapper newchangeLang(Context context, String lang) {
        Locale locale = new Locale(lang);
        // The default locale changes for the whole process, for formatting as well as resources.
        Locale.setDefault(locale);

        // getApplicationContext can be null while the application itself is attaching, so the
        // given context is used then.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Resources appResources = app.getResources();
        Configuration appConfig = appResources.getConfiguration();
        appConfig.setLocale(locale);
        appResources.updateConfiguration(appConfig, appResources.getDisplayMetrics());

        // A copy, so the given context's configuration is left unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(config));
    }
}
