package com.google.android.gms.internal.measurement;

/** App helper that R8 moved here: a StringBuilder that starts with the given text. */
public final class g0_2 {
    public static StringBuilder k(Object owner, String start) {
        return new StringBuilder(start);
    }
}
