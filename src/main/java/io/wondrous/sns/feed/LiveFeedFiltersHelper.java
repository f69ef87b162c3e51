/*
 * Stores the live-feed search filters in ConfigValues preferences and rebuilds a
 * ParseSearchFilters from them. Gender and wants-to-meet are plain strings. The location is kept
 * as just one of three keys: country, region or a world flag. Languages are joined into one
 * comma-separated string. Saving removes any key whose value is null or empty. Reading falls back
 * to "all" and "any", or leaves the field unset.
 */
package io.wondrous.sns.feed;

import android.content.Context;
import android.text.TextUtils;

import unnamed.ConfigValues;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;

import java.util.Arrays;

public class LiveFeedFiltersHelper {

    private static final String PREFERENCE_FILTERS_GENDER = "sns.live.filters.gender";
    private static final String PREFERENCE_FILTERS_WANTS_TO_MEET = "sns.live.filters.wantsToMeet";
    private static final String PREFERENCE_FILTERS_LOCATION_COUNTRY = "sns.live.filters.location.country";
    private static final String PREFERENCE_FILTERS_LOCATION_REGION = "sns.live.filters.location.region";
    private static final String PREFERENCE_FILTERS_LOCATION_WORLD = "sns.live.filters.location.world";
    private static final String PREFERENCE_FILTERS_LANGUAGES = "sns.live.filters.languages";

    /**
     * These are the same defaults that getSavedAdvancedSearchFilters uses when nothing is stored:
     * gender "all", wants-to-meet "any".
     */
    private static ParseSearchFilters createDefaultFilters() {
        ParseSearchFilters filters = new ParseSearchFilters();
        filters.setGender("all");
        filters.setWantsToMeet("any");
        return filters;
    }

    /**
     * Builds a fresh filter object on each call; stored values override the "all" and "any"
     * fallbacks.
     */
    public static ParseSearchFilters getSavedAdvancedSearchFilters(Context context) {
        ParseSearchFilters filters = new ParseSearchFilters();

        filters.setGender(ConfigValues.getString(context, PREFERENCE_FILTERS_GENDER, "all"));
        filters.setWantsToMeet(ConfigValues.getString(context, PREFERENCE_FILTERS_WANTS_TO_MEET, "any"));

        // contains() is checked in the order country, region, world, so only the first stored key
        // sets a location field. saveSearchFiltersLocally keeps at most one of the three present.
        if (ConfigValues.getPrefs(context).contains(PREFERENCE_FILTERS_LOCATION_COUNTRY)) {
			filters.setCountry(ConfigValues.getString(context, PREFERENCE_FILTERS_LOCATION_COUNTRY, null));
        } else if (ConfigValues.getPrefs(context).contains(PREFERENCE_FILTERS_LOCATION_REGION)) {
			filters.setRegion(ConfigValues.getString(context, PREFERENCE_FILTERS_LOCATION_REGION, null));
        } else if (ConfigValues.getPrefs(context).contains(PREFERENCE_FILTERS_LOCATION_WORLD)) {
			// The world key only ever holds true, because a false flag is saved by removing the
			// key.
			filters.setWorld(ConfigValues.getBoolean(context, PREFERENCE_FILTERS_LOCATION_WORLD, false));
        }

		// A stored "en,fr" becomes the fixed-size list [en, fr] from Arrays.asList. With no key
		// stored, languages is left unset.
		String languages = ConfigValues.getString(context, PREFERENCE_FILTERS_LANGUAGES, null);
		if (languages != null) {
			filters.setLanguages(Arrays.asList(languages.split(",")));
		}

        return filters;
    }

    /**
     * Every one of the six keys is either written or removed, so values from an earlier save never
     * linger.
     */
    public static void saveSearchFiltersLocally(Context context, ParseSearchFilters filters) {

        // Null fields take the ConfigValues.remove path instead of being written.
        if (filters.getGender() != null) {
			ConfigValues.putString(context, PREFERENCE_FILTERS_GENDER, filters.getGender());
        } else {
			ConfigValues.remove(context, PREFERENCE_FILTERS_GENDER);
        }

        if (filters.getWantsToMeet() != null) {
			ConfigValues.putString(context, PREFERENCE_FILTERS_WANTS_TO_MEET, filters.getWantsToMeet());
        } else {
			ConfigValues.remove(context, PREFERENCE_FILTERS_WANTS_TO_MEET);
        }

        // Each branch writes at most one location key and calls ConfigValues.remove for the other two, matching
        // the single-choice order used when reading. World is written only when true; false falls
        // to the last branch.
        if (filters.getCountry() != null) {
			ConfigValues.putString(context, PREFERENCE_FILTERS_LOCATION_COUNTRY, filters.getCountry());
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_REGION);
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_WORLD);
        } else if (filters.getRegion() != null) {
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_COUNTRY);
			ConfigValues.putString(context, PREFERENCE_FILTERS_LOCATION_REGION, filters.getRegion());
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_WORLD);
        } else if (filters.isWorld()) {
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_COUNTRY);
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_REGION);
            // isWorld() is true on this branch, so the stored value is always true.
            ConfigValues.putBoolean(context, PREFERENCE_FILTERS_LOCATION_WORLD, filters.isWorld());
        } else {
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_COUNTRY);
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_REGION);
			ConfigValues.remove(context, PREFERENCE_FILTERS_LOCATION_WORLD);
        }

        // An empty list is treated like null and removes the key; ["en", "de"] is stored as
        // "en,de".
        if (filters.getLanguages() != null && !filters.getLanguages().isEmpty()) {
			ConfigValues.putString(context, PREFERENCE_FILTERS_LANGUAGES, TextUtils.join(",", filters.getLanguages()));
		} else {
			ConfigValues.remove(context, PREFERENCE_FILTERS_LANGUAGES);
		}
    }
}
