/*
 * REST calls for user search. One call posts the user's search filters; the other fetches a page
 * of matching users and turns the JSON reply into User objects. Both send the filters as
 * alternating parameter names and string values, with gender indexes mapped to strings and a
 * settings flag taken from AppSettings2. searchUsers returns null when there is no response or the
 * reply cannot be parsed.
 */
package unnamed;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.utils.BelranixConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSearchApi extends RestClient implements UserSearchService {

    @Override
    public void postSearchPreferences(SearchPreferences preferences) {
        // The filters are sent with ethnicity ids, while searchUsers sends ethnicity titles under
        // the same parameter name.
        doPostRequest("users/search/preferences", true, AppSettings2.getInstance().getSearchPreferencesFlag(), "other_gender",
                BelranixConstants.getGenderRestString(preferences.getGenderIndex()),
                "other_interested_in",
                BelranixConstants.getGenderRestString(preferences.getLookingForIndex()),
                "other_min_age", String.valueOf(preferences.getMinAge()),
                "other_max_age", String.valueOf(preferences.getMaxAge()),
                "other_ethnicity_multi", preferences.ethnicityIdsString(),
                "has_picture", String.valueOf(preferences.isPhotoFilter()),
                "search_level", String.valueOf(preferences.getZoomLevelValue()));
    }

    @Override
    public List searchUsers(SearchPreferences preferenes, int offset, int limit) {
        // The debug flag guards the verbose logging of the endpoint and, further down, of the full
        // response.
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutjson", "users/search");
        }
        // The page is selected by offset and limit, and the last parameter is always sent as true.
        String jsonString = doGetRequest("users/search", true, AppSettings2.getInstance().getSearchFlag(),
                "offset", String.valueOf(offset),
                "limit", String.valueOf(limit),
                "other_gender", BelranixConstants.getGenderRestString(preferenes.getGenderIndex()),
                "other_interested_in",
                BelranixConstants.getGenderRestString(preferenes.getLookingForIndex()),
                "other_min_age", String.valueOf(preferenes.getMinAge()),
                "other_max_age", String.valueOf(preferenes.getMaxAge()),
                "search_level", String.valueOf(preferenes.getZoomLevelValue()),
                "other_ethnicity_multi", preferenes.ethnicityTitles(),
                "include_meetme_users", String.valueOf(true));

        if (jsonString != null) {
            if (Constants.DEBUG_LOG) {
                BelranixLog2.logVerbose("skoutjson", jsonString);
            }
            try {
                JSONObject resJson = new JSONObject(jsonString);
                // A missing elements array throws JSONException, and an empty array gives an empty
                // list, not null.
                JSONArray elements = resJson.getJSONArray("elements");
                List<User> ret = new ArrayList<User>();
                JSONObject userContainer;
                JSONObject userJson;
                for (int i = 0; i < elements.length(); i++) {
                    userContainer = elements.getJSONObject(i);
                    // Every element must wrap its user under "user"; a single malformed element
                    // makes the whole page return null.
                    userJson = userContainer.getJSONObject("user");
                    User user = new User();
                    user.fillPartialProfile(userJson, false);
                    ret.add(user);
                }
                return ret;

            } catch (JSONException e) {
                // The exception is only printed and execution falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
