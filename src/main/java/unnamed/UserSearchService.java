package unnamed;

import java.util.List;

/**
 * The search for people to meet: the user's search preferences, stored on the server, and a page
 * of the users they find.
 */
public interface UserSearchService {

    void postSearchPreferences(SearchPreferences preferences);

    /** Up to limit users from offset, or null when the search failed. */
    List searchUsers(SearchPreferences preferences, int offset, int limit);
}
