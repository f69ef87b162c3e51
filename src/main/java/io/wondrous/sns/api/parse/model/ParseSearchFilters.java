/*
 * Holds a user's search filters: gender, wants-to-meet, country or region, a world flag, languages
 * and location. create() builds them from a raw server map, toParams() turns them back into a
 * request map, and Parcelable passes them between Android components. The Parcel constructor reads
 * fields in the order writeToParcel writes them, so the two must change together. Equality,
 * hashing and toString look only at gender.
 */
package io.wondrous.sns.api.parse.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.api.parse.util.ParamsBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OptionalBooleanBytes;

public class ParseSearchFilters implements Parcelable {

    /**
     * Keys used both when reading the raw map and when building params; the languages key is the
     * singular "language".
     */
    private static final String KEY_FILTERS = "filters";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_WANTS_TO_MEET = "wantsToMeet";
    private static final String KEY_REGION = "region";
    private static final String KEY_LANGUAGES = "language";
    private static final String KEY_LOCATION = "location";

    /**
     * Known values for the gender and wants-to-meet fields; the setters store any string as given.
     */
    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_ALL = "all";

    public static final String WANTS_TO_MEET_MEN = "men";
    public static final String WANTS_TO_MEET_WOMEN = "women";
    public static final String WANTS_TO_MEET_BOTH = "both";
    public static final String WANTS_TO_MEET_ANYONE = "any";

    /**
     * Keys inside the region sub-map, which holds either a country or a region name.
     */
    private static final String LOCATION_REGION = "regionName";
    private static final String LOCATION_COUNTRY = "country";

    private String mGender;
    private String mWantsToMeet;
    private String mCountry;
    private String mRegion;
    /**
     * Set to true by create() when the raw filters have no region map; toParams() never sends it.
     */
    private boolean mIsWorld;
    private List<String> mLanguages;
    private Location mLocation;

    public static final Parcelable.Creator<ParseSearchFilters> CREATOR =
            new Creator<ParseSearchFilters>() {
                @Override
                public ParseSearchFilters createFromParcel(Parcel source) {
                    return new ParseSearchFilters(source);
                }

                @Override
                public ParseSearchFilters[] newArray(int size) {
                    return new ParseSearchFilters[size];
                }
            };

    /**
     * Every field starts unset, and the world flag starts false.
     */
    public ParseSearchFilters() {
        mGender = null;
        mWantsToMeet = null;
        mCountry = null;
        mRegion = null;
        mIsWorld = false;
        mLanguages = null;
        mLocation = null;
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it; reordering either side
     * misreads the parcel.
     */
    protected ParseSearchFilters(Parcel in) {
        mGender = in.readString();
        mWantsToMeet = in.readString();
        mCountry = in.readString();
        mRegion = in.readString();
        mIsWorld  = OptionalBooleanBytes.fromByte(in.readByte()).isTrue();
        mLanguages = in.createStringArrayList();
        // The location is read with Location's own class loader, and a null written on the other
        // side is read back as null.
        mLocation = in.readParcelable(Location.class.getClassLoader());
    }

    /**
     * Returns null unless the "filters" entry of rawSearchFilters is a Map, and rawSearchFilters
     * itself must not be null. Each known key is copied only when its value has the expected type;
     * wrong-typed or missing values leave that field unset. A missing or non-Map region marks the
     * filters as world-wide.
     */
    public static ParseSearchFilters create(Map<String, Object> rawSearchFilters) {
        ParseSearchFilters filters = null;
        final Object filtersObj = rawSearchFilters.get(KEY_FILTERS);
        if (filtersObj instanceof Map) {
            final Map filtersData = (Map) filtersObj;
            filters = new ParseSearchFilters();
            final Object gender = filtersData.get(KEY_GENDER);
            final Object wantsToMeet = filtersData.get(KEY_WANTS_TO_MEET);
            final Object region = filtersData.get(KEY_REGION);
            final Object languages = filtersData.get(KEY_LANGUAGES);
            final Object location = filtersData.get(KEY_LOCATION);

            if (gender instanceof String) {
                filters.setGender((String) gender);
            }

            if (wantsToMeet instanceof String) {
                filters.setWantsToMeet((String) wantsToMeet);
            }

            if (region instanceof Map) {
                final Map regionMap = (Map) region;
                // Country wins over region name: {country: "c", regionName: "r"} sets only the
                // country. A region map with neither key sets nothing and leaves world false. A
                // non-String value under either key throws ClassCastException.
                if (regionMap.containsKey(LOCATION_COUNTRY)) {
                    filters.setCountry((String) regionMap.get(LOCATION_COUNTRY));
                } else if (regionMap.containsKey(LOCATION_REGION)) {
                    filters.setRegion((String) regionMap.get(LOCATION_REGION));
                }
            } else {
                filters.setWorld(true);
            }

            if (languages instanceof List) {
                // The list is stored as given, without checking that its elements are Strings.
                filters.setLanguages((List<String>) languages);
            }

            // Only kept when the value is already a Location instance; any other form is ignored.
            if (location instanceof Location) {
                filters.setLocation((Location) location);
            }
        }
        return filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParseSearchFilters that = (ParseSearchFilters) o;

        return Objects.equals(mGender, that.mGender);
    }

    @Override
    public int hashCode() {
        // Hashes gender alone, to match equals.
        return Objects.hash(mGender);
    }

    @Override
    public String toString() {
        return "SearchFilters{" +
                "gender=" + mGender +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGender);
        dest.writeString(mWantsToMeet);
        dest.writeString(mCountry);
        dest.writeString(mRegion);
        dest.writeByte(OptionalBooleanBytes.toByte(OptionalBoolean.from(mIsWorld)));
        dest.writeStringList(mLanguages);
        dest.writeParcelable(mLocation, 0);
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getWantsToMeet() { return mWantsToMeet; }

    public void setWantsToMeet(String wantsToMeet) { mWantsToMeet = wantsToMeet; }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public boolean isWorld() {
        return mIsWorld;
    }

    public void setWorld(boolean world) {
        mIsWorld = world;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    /**
     * Builds the request map with ParamsBuilder.optional for each field; country and region are
     * each wrapped in their own one-entry map under the same "region" key.
     */
    public Map<String, Object> toParams() {
        final ParamsBuilder builder = ParamsBuilder.newBuilder();
        builder.optional(KEY_GENDER, getGender());
        builder.optional(KEY_WANTS_TO_MEET, getWantsToMeet());
        if (mCountry != null) {
            final Map<String, String> regionData = new HashMap<>();
            regionData.put(LOCATION_COUNTRY, mCountry);
            builder.optional(KEY_REGION, regionData);
        }
        // When both country and region are set, both maps go under "region" with the region-name
        // map added second, so what is stored depends on how ParamsBuilder handles a repeated key.
        if (mRegion != null) {
            final Map<String, String> regionData = new HashMap<>();
            regionData.put(LOCATION_REGION, mRegion);
            builder.optional(KEY_REGION, regionData);
        }
        // The world flag is not included; world scope is expressed by leaving region out.
        builder.optional(KEY_LANGUAGES, mLanguages);
        if (mLocation != null) {
            builder.optional(KEY_LOCATION, mLocation);
        }
        return builder.build();
    }

    /**
     * Source-only marker annotations with no members; they are dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WantsToMeet {
    }
}
