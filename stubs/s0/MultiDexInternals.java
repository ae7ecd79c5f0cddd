/* Stand-in for androidx.multidex's internals: the VM check of MultiDex, and its installer, which is MultiDex.install. */
package s0;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MultiDexInternals {
    /** The APKs installed so far. */
    public static final HashSet installedApks = new HashSet();
    /** Whether the VM loads secondary dex files itself (version 2.1 or later). */
    public static final boolean vmHasMultidex = capable(System.getProperty("java.vm.version"));

    static boolean capable(String version) {
        Matcher m = Pattern.compile("(\\d+)\\.(\\d+)").matcher(version == null ? "" : version);
        return m.lookingAt() && (Integer.parseInt(m.group(1)) > 2 || Integer.parseInt(m.group(1)) == 2 && Integer.parseInt(m.group(2)) >= 1);
    }

    public static void install(Context context, File sourceApk, File dataDir) {
        if (installedApks.add(sourceApk)) {
            MultiDex.install(context);
        }
    }
}
