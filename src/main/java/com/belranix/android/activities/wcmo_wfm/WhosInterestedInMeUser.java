package com.belranix.android.activities.wcmo_wfm;

import com.belranix.android.connector.User;

/**
 * A user in the "who's interested in me" list: the profile and when they showed interest
 * ("interested_timestamp").
 */
public class WhosInterestedInMeUser extends User {
    private long interestedTimestamp;

    public void setInterestedTimestamp(long timestamp) {
        this.interestedTimestamp = timestamp;
    }
}
