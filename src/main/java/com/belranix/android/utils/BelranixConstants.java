package com.belranix.android.utils;

import com.flurv.android.R;

/**
 * Fixed mappings of the profile and search values: gender codes and default search ages.
 */
public class BelranixConstants {
    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 99;

    /** The gender of an index of the search preferences (0 both, 1 male, 2 female) as the REST API names it. */
    public static String getGenderRestString(int index) {
        switch (index) {
            case 1:
                return "male";
            case 2:
                return "female";
            default:
                return "both";
        }
    }

    /** The label of a profile's sex (1 female, 2 male), or the given fallback label. */
    public static int getGenderResourceFromInt(int sex, int unknownRes) {
        switch (sex) {
            case 1:
                return R.string.common_female;
            case 2:
                return R.string.common_male;
            default:
                return unknownRes;
        }
    }

    /** A search starts ten years below the user's age, never below the minimum age. */
    public static int getDefaultMinSearchAge(int age) {
        return Math.max(MIN_AGE, age - 10);
    }

    /** A search ends ten years above the user's age, never above the maximum age. */
    public static int getDefaultMaxSearchAge(int age) {
        return Math.min(MAX_AGE, Math.max(MIN_AGE, age) + 10);
    }
}
