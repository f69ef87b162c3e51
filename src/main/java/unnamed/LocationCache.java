/*
 * Holds the latest reverse-geocoded location in a process-wide instance for up to twenty minutes.
 * fetchLocation reads the last known location, asks an English Geocoder for one address, and
 * builds a GeoLocation. refresh stores a non-null result with its timestamp, and refreshAsync does
 * the same on a new thread. getLocation refreshes on the calling thread only when the cache is
 * stale or empty.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.belranix.android.activityfeatures.LocationFeature;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationCache {
    /**
     * 20 * 60 * 1000 = 1,200,000 ms.
     */
    private static int CACHE_TTL_MS = 20 * 60 * 1000;

    private static LocationCache instance = null;

    private volatile long lastUpdateTime = 0L;
    private volatile GeoLocation cachedLocation = null;

    public static LocationCache getInstance() {
        if (instance == null) {
            instance = new LocationCache();
        }

        return instance;
    }

    public static GeoLocation fetchLocation(Context context) {
        // Stays null when no last location is known. A geocoding failure still yields a
        // GeoLocation with empty place names, and any field the Address lacks may be null.
        GeoLocation geoLocation = null;
        String city = "";
        String state = "";
        String country = "";

        Location location = LocationFeature.Companion.getLastLocation();

        if (location != null) {

            //get address
            List<Address> addresses = null;

            try {
                Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);

                // getFromLocation is synchronous; refreshAsync moves this work off the calling
                // thread.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                CrashLogger.recordException(e);
            }

            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (address != null) {
                    city = address.getLocality();
                    state = address.getAdminArea();
                    country = address.getCountryName();
                }

            }

            geoLocation = new GeoLocation(location.getLongitude(), location.getLatitude(), city, state, country);

        }

        return geoLocation;
    }

    public void refreshAsync(final Context context) {
        Thread getLocThread = new Thread() {
            @Override
            public void run() {
                super.run();
                refresh(context);
            }
        };
        getLocThread.start();
    }

    public void refresh(final Context context) {
        GeoLocation location = fetchLocation(context);

        if (location != null) {
            // The lock sets the timestamp and the location together, so the synchronized
            // isCacheValid never sees one updated without the other.
            synchronized (this) {
                this.lastUpdateTime = System.currentTimeMillis();;
                this.cachedLocation = location;
            }
        }
    }

    public GeoLocation getCachedLocation() {
        return this.cachedLocation;
    }

    public synchronized boolean isCacheValid() {
        // Example: refreshed at time t, valid until t + 1,200,000 ms. Before any refresh,
        // lastUpdateTime is 0 and cachedLocation is null, so this is false.
        return ((System.currentTimeMillis() - lastUpdateTime) < CACHE_TTL_MS) && (cachedLocation != null);
    }

    public GeoLocation getLocation(Context context) {
        if (!getInstance().isCacheValid()) {
            getInstance().refresh(context);
        }
        return cachedLocation;
    }
}
