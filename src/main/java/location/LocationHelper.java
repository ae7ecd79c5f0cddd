/*
 * Keeps the newest location fix the device has. start registers one shared LocationUpdateListener
 * with every enabled provider, then seeds lastLocation with the most recent last-known fix among
 * those providers. After that, the listener overwrites lastLocation whenever a provider reports,
 * and callers read the field directly.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's location: the last known fix, kept fresh while started. */
public final class LocationHelper {
    public final LocationManager locationManager;
    public LocationUpdateListener listener;
    public Location lastLocation;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final void start() {
        // The listener is created only once, so a second call to start registers the same listener
        // instead of adding another.
        if (listener == null) {
            listener = new LocationUpdateListener(this);
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                // Updates come at most every 10000 ms and after a move of at least 10 m. This
                // overload delivers them on the calling thread's Looper, so start must run on a
                // thread that has one, such as the main thread.
                locationManager.requestLocationUpdates(provider, 10000L, 10f, listener);
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the newest fix across providers. With a GPS fix at time 1000 and a network
                // fix at time 2000, the network fix wins.
                if (last != null && (lastLocation == null || last.getTime() > lastLocation.getTime())) {
                    lastLocation = last;
                }
            }
        } catch (SecurityException e) {
            // This is thrown when location permission is missing. The loop stops there and
            // lastLocation keeps the value it had.
            ja.Logger.error(e);
        }
    }
}
