package com.pelledex.bevfood;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import i9.e_2;

import prefs.ActivityContext;
import prefs.PreferenceStore;
import prefs.StoreAdapter;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

import base.AppState;

import config.AppConfig;
import config.DefaultConfig;

import x8.g_2;

import keys.Strings;

public final class CoreApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static final int defaultCode = 0;

    // Installs secondary dex files on VMs without native multidex support.
    @Override 
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        HashSet apkSet = s0.a_2.a;
        Log.i("MultiDex", "Installing application");
        if (s0.a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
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
                s0.a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override 
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        e_2.f(activity, "activity");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        PreferenceStore.instance = null;
        ActivityContext activityContext = new ActivityContext(activity);
        PreferenceStore.instance = new StoreAdapter(activityContext);
        CoreApplication.LocaleHelper.applyLocale(activity, LocaleHelper.getSavedLanguage(activity));
    }

    @Override 
    public final void onActivityDestroyed(Activity activity) {
        e_2.f(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivityPaused(Activity activity) {
        e_2.f(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivityResumed(Activity activity) {
        e_2.f(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        e_2.f(activity, "activity");
        e_2.f(bundle, "outState");
        Log.e("", "");
    }

    @Override 
    public final void onActivityStarted(Activity activity) {
        e_2.f(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onActivityStopped(Activity activity) {
        e_2.f(activity, "activity");
        Log.e("", "");
    }

    @Override 
    public final void onCreate() {
        super.onCreate();
        if (AppState.instance == null) {
            AppState.instance = new AppState();
            registerActivityLifecycleCallbacks(AppState.instance);
        }
        g_2 instanceDelegate = AppConfig.instanceDelegate;
        e_2.f(AppConfig.Companion.getInstance().values, "<set-?>");
        e_2.f(new DefaultConfig().values, "<set-?>");
        registerActivityLifecycleCallbacks(this);
    }

    public static final class LocaleHelper {
        public static String getSavedLanguage(Context context) {
            e_2.f(context, "context");
            Boolean langValue1 = (Boolean) PreferenceStore.get(Strings.key("LANG"));
            boolean langValue = langValue1 == null ? false : langValue1.booleanValue();
            e_2.e(context.getResources().getConfiguration().locale.getLanguage(), "current.language");
            int appCode = CoreApplication.defaultCode;
            return langValue ? "" : "";
        }

        public static void applyLocale(Context context, String str) {
            e_2.f(context, "context");
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = new Locale(str);
            Locale.setDefault(locale);
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }
}
