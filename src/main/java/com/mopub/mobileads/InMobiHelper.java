package com.mopub.mobileads;

import android.location.Location;

import com.inmobi.sdk.InMobiSdk;
import com.lantabex.ads.data.TmgAdsKeywordProvider;

import java.util.Map;

/**
 * Hands the user targeting found in a MoPub request's local extras (location, age, gender) to the
 * InMobi SDK. Callers do this only while the user's data may be shared with InMobi.
 */
public final class InMobiHelper {

    public static final String LOCATION_KEY = "location";

    private InMobiHelper() {
    }

    public static void setupTargeting(Map<String, ?> localExtras) {
        if (localExtras == null) {
            return;
        }
        Object location = localExtras.get(LOCATION_KEY);
        if (location instanceof Location) {
            InMobiSdk.setLocation((Location) location);
        }
        Object age = localExtras.get(TmgAdsKeywordProvider.USER_PARAM_USER_AGE);
        if (age != null) {
            try {
                InMobiSdk.setAge(Integer.parseInt(age.toString()));
            } catch (NumberFormatException ignored) {
                // not an age
            }
        }
        Object gender = localExtras.get(TmgAdsKeywordProvider.USER_PARAM_GENDER);
        if (TmgAdsKeywordProvider.Gender.MALE.name().equals(gender)) {
            InMobiSdk.setGender(InMobiSdk.Gender.MALE);
        } else if (TmgAdsKeywordProvider.Gender.FEMALE.name().equals(gender)) {
            InMobiSdk.setGender(InMobiSdk.Gender.FEMALE);
        }
    }
}
