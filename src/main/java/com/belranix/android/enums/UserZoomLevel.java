/*
 * Maps the five named zoom presets to fixed integer levels, with a reverse lookup from level to
 * preset.
 */
package com.belranix.android.enums;

public enum UserZoomLevel {
    NEAR(12),
    CITY(9),
    STATE(6),
    COUNTRY(5),
    WORLD(2);
    
    protected int level;

    private UserZoomLevel(int level2) {
        this.level = level2;
    }

    public static UserZoomLevel findById(int level2) {
        if (level2 == 12) {
            return NEAR;
        }
        if (level2 == 9) {
            return CITY;
        }
        if (level2 == 6) {
            return STATE;
        }
        if (level2 == 5) {
            return COUNTRY;
        }
        if (level2 == 2) {
            return WORLD;
        }
        // Only the five exact level values match; any other value, such as 7, returns null, so
        // callers must handle null.
        return null;
    }

    public int getLevel() {
        return this.level;
    }
}
