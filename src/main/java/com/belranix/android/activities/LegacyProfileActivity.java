package com.belranix.android.activities;

/**
 * The older profile screen: the profile feature's screen, which also answers whose profile it
 * shows (the live notifications check it when a friendship is confirmed).
 */
public class LegacyProfileActivity extends ProfileActivity {

    public long getUserId_2() {
        return getProfileId();
    }
}
