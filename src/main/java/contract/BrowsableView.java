/*
 * Callbacks that deliver either a loaded Promotion or an error message to a screen.
 */
package contract;

import d8.Promotion;

public interface BrowsableView {
    void onDataLoaded(Promotion data);

    void onError(String message);
}
