package androidx.fragment.app;

/** App helper that R8 moved here: a name and a number ("tvCode" + 3). */
public final class d_2 {
    public static String c(String prefix, int n) {
        return prefix + n;
    }
}
