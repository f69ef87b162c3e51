package com.belranix.android.connector.jsoncalls;

import android.location.Location;

import com.belranix.android.connector.api.RestClient;
import com.belranix.android.services.LocationService;

import java.io.IOException;
import java.util.Locale;

/**
 * Sends the user's location to the server: the last known coordinates, and the address found for
 * them.
 */
public class LocationJsonCalls {

    /**
     * Sends the last known location; false without a location or a session, or when the call
     * failed. The stored session goes with every call.
     */
    public static boolean sendLocation(String sessionId) {
        Location location = LocationService.getLastLocation();
        if (location == null || sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        try {
            RestClient.post("me/location",
                    "latitude", String.format(Locale.US, "%.6f", location.getLatitude()),
                    "longitude", String.format(Locale.US, "%.6f", location.getLongitude()));
            return true;
        } catch (IOException | BelranixUserNotLoggedInException | NoRetryServerErrorException e) {
            return false;
        }
    }

    /** Sends the address (city, region, country) of the location. */
    public static boolean updateAddress(Location location, String locality, String adminArea, String country) {
        return RestClient.postOk("me/address",
                "latitude", String.format(Locale.US, "%.6f", location.getLatitude()),
                "longitude", String.format(Locale.US, "%.6f", location.getLongitude()),
                "city", locality, "region", adminArea, "country", country);
    }
}
