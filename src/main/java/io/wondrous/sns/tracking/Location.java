/*
 * Builds a location property map in one of two ways. From a platform location fix it stores the
 * latitude, the longitude and the provider as the source. From city, state and country strings it
 * stores only the non-empty parts and sets the source to profile.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import androidx.collection.ArrayMap;
import unnamed.StringUtils3;

public class Location implements Properties {

    private Map<String, Object> properties = new ArrayMap<>();

    public Location(@NonNull android.location.Location location) {
        put("latitude", location.getLatitude());
        put("longitude", location.getLongitude());
        putSource(location.getProvider());
    }

    static Location fromCityStateCountryArray(String[] cityStateCountry) {
        String city = "";
        String state = "";
        String country = "";
        // An array that is null, or not exactly three long, leaves all three parts empty. For
        // example, {"Austin","TX"} is ignored, and the result carries only the profile source.
        if (cityStateCountry != null && cityStateCountry.length == 3) {
            city = cityStateCountry[0];
            state = cityStateCountry[1];
            country = cityStateCountry[2];
        }
        return new Location(city, state, country);
    }

    @NonNull
    @Override
    public Map<String, Object> getProperties() {
        return this.properties;
    }

    @Override
    public void put(@NonNull String key, @NonNull Object value) {
        properties.put(key, value);
    }

    /**
     * Returns this so a caller can chain it, or replace the default source after construction.
     */
    public Location putSource(String source) {
        put("locationSource", source);
        return this;
    }

    public Location(@Nullable String city, @Nullable String state, @Nullable String country) {
        if (!StringUtils3.isEmpty(city)) {
            put("city", city);
        }

        if (!StringUtils3.isEmpty(state)) {
            put("state", state);
        }

        if (!StringUtils3.isEmpty(country)) {
            put("country", country);
        }

        putSource("profile");
    }

}
