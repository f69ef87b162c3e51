package com.belranix.android.connector.api;

import unnamed.SearchPreferences;
import unnamed.UserSearchApi;

/**
 * The meet-people search on the server.
 */
public class MeetPeopleService {

    /** Saves the user's search preferences on the server. */
    public void updateSearchPreferences(SearchPreferences preferences) {
        new UserSearchApi().postSearchPreferences(preferences);
    }
}
