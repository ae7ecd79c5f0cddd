package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** App helpers that R8 moved here: image loading, dates, localized resources. */
public final class g5_2 {
    /** Loads url (http or a file path) into view, with resId as placeholder; an empty url shows resId. */
    public static void G(ImageView view, String url, int resId) {
        load(view, url, resId, false);
    }

    /** Like G, cropped to a circle (shop logos). */
    public static void H(ImageView view, String url, int resId) {
        load(view, url, resId, true);
    }

    /** Like G, cropped to a circle (avatars). */
    public static void I(ImageView view, String url, int resId) {
        load(view, url, resId, true);
    }

    /**
     * Same as G, but the placeholder may be null, in which case neither a placeholder nor an error
     * image is set.
     */
    public static void J(ImageView view, String url, Integer resId) {
        load(view, url, resId, false);
    }

    public static void load(ImageView view, String url, Integer resId, boolean circle) {
        if (url == null || url.isEmpty()) {
            // With a null resId and no URL the view keeps whatever image it had.
            if (resId != null) {
                view.setImageResource(resId);
            }
            return;
        }
        RequestBuilder<?> request = Glide.with(view.getContext()).load(url);
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
        if (resId != null) {
            // The same resource serves as placeholder while loading and as error image, so a
            // broken URL still shows it.
            options = options.placeholder(resId).error(resId);
        }
        request.apply(options).into(view);
    }

    /** Parses text with the first pattern that fits, in the language's locale; null when none does. */
    public static Date m(String lang, String text, String[] patterns) {
        for (String pattern : patterns) {
            try {
                // parse reads only as much text as the pattern needs, so pattern order matters: a
                // date-only pattern listed first would accept text that also has a time and drop
                // the time.
                return new SimpleDateFormat(pattern, new Locale(lang)).parse(text);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static String u(Date date, String lang, String pattern) {
        // A null date gives null rather than text, so callers have to handle a null result.
        return date == null ? null : new SimpleDateFormat(pattern, new Locale(lang)).format(date);
    }

    /** The context's resources in the given locale. */
    public static Context w(Context context, Locale locale) {
        // A copy is changed, so the original context keeps its own locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
