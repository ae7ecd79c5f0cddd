/*
 * InputFilter that strips every character outside printable ASCII from each edit, whatever index
 * it was built with.
 */
package r7;

import android.text.InputFilter;
import android.text.Spanned;

/** Input filters: index chooses the rule. */
public final class EmailFilterListener implements InputFilter {
    public final int index;
    public final Object target;

    public EmailFilterListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /** Index 0 (RegisterActivity edit_email): an e-mail address takes no spaces and only ASCII. */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Keeps only codes 33 to 126, so spaces, control characters and non-ASCII letters such
            // as Thai are dropped.
            if (c > ' ' && c < 127) {
                kept.append(c);
            }
        }
        // Returning null makes the framework accept the edit unchanged. Otherwise the kept
        // characters replace the source, so pasting "a b" inserts "ab".
        return kept.length() == end - start ? null : kept;
    }
}
