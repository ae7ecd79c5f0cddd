/*
 * Application subclass that installs multidex support in attachBaseContext before anything else
 * runs. In onCreate it creates the AppState singleton and registers it and itself for activity
 * lifecycle callbacks. Each time an activity is created, PreferenceStore is rebound to that
 * activity and the saved language is applied to its resources. The other lifecycle callbacks only
 * log. LocaleHelper reads the saved language flag from PreferenceStore and applies a locale both
 * process-wide and to a context's configuration.
 */
package com.pelledex.bevfood;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import prefs.ActivityContext;
import j8.PreferenceStore;
import prefs.StoreAdapter;

import java.io.File;
import java.util.Locale;

import base.AppState;

import config.AppConfig;
import config.DefaultConfig;

import kotlin.Lazy;

import y7.Strings;

public final class CoreApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static final int defaultCode = 0;

    // Installs secondary dex files on VMs without native multidex support.
    @Override 
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Log.i("MultiDex", "Installing application");
        if (s0.MultiDexInternals.vmHasMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                // A RuntimeException from getApplicationInfo is taken as a test context. It
                // becomes null, and installation is skipped rather than failing.
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                // Installation uses the APK path (sourceDir) and the app's private data directory
                // (dataDir).
                s0.MultiDexInternals.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override 
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The store is cleared and rebuilt around the newly created activity. It must be in place
        // before getSavedLanguage runs on the next line, because that method reads
        // PreferenceStore.
        PreferenceStore.instance = null;
        ActivityContext activityContext = new ActivityContext(activity);
        PreferenceStore.instance = new StoreAdapter(activityContext);
        CoreApplication.LocaleHelper.applyLocale(activity, LocaleHelper.getSavedLanguage(activity));
    }

    @Override 
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
        Log.e("", "");
    }

    @Override 
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onCreate() {
        super.onCreate();
        // Guarded so only one AppState is created and registered. BrowsableActivity throws if this
        // instance is missing.
        if (AppState.instance == null) {
            AppState.instance = new AppState();
            registerActivityLifecycleCallbacks(AppState.instance);
        }
        Lazy instanceDelegate = AppConfig.instanceDelegate;
        Intrinsics.checkNotNullParameter(AppConfig.Companion.getInstance().values, "<set-?>");
        Intrinsics.checkNotNullParameter(new DefaultConfig().values, "<set-?>");
        // Registered after AppState, so for each lifecycle event AppState's callback is dispatched
        // before this one.
        registerActivityLifecycleCallbacks(this);
    }

    public static final class LocaleHelper {
        /**
         * Reads a Boolean under the key from Strings.get("LANG"), with a missing value counting as
         * false. It returns one of two string constants chosen by that flag. The current
         * configuration's language is read and null-checked but does not change the result.
         */
        public static String getSavedLanguage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Boolean langValue1 = (Boolean) PreferenceStore.get(Strings.get("LANG"));
            boolean langValue = langValue1 == null ? false : langValue1.booleanValue();
            Intrinsics.checkNotNullExpressionValue(context.getResources().getConfiguration().locale.getLanguage(), "current.language");
            int appCode = CoreApplication.defaultCode;
            return langValue ? "" : "";
        }

        /**
         * Changes the process-wide default locale, which CardRegisterConfirmActivity reads through
         * Locale.getDefault. It then writes the same locale into the context's resource
         * configuration and pushes the update with the current display metrics.
         */
        public static void applyLocale(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = new Locale(str);
            Locale.setDefault(locale);
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }
}
