/*
 * Implemented by CardFragment, whose reloadData re-reads the stored member.
 */
package fragment;

/** A home page that shows the stored member again when asked. */
public interface RefreshableFragment {
    void reloadData();
}
