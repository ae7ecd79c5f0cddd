/*
 * Receives the updates that LocationHelper.start requests and writes each new fix into that
 * helper's lastLocation. Provider and status changes are ignored.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationUpdateListener implements LocationListener {
    public final LocationHelper helper;

    public LocationUpdateListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Replaces the fix without comparing times, unlike start, so the most recently delivered
        // update always wins.
        helper.lastLocation = location;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
