/*
 * Turns a language code into a Locale and makes it the default both for Java and for the context's
 * resources, so resource lookups through that context pick that language's strings.
 */
package com.drarofen.daily.others;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils {

    public static Locale transform(String language) {
        return new Locale(language);
    }

    /**
     * Makes the locale the default and applies it to the context's resources.
     */
    public static void updateLocaleConfiguration(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
