/*
 * Reads the caller's own leaderboard entry and the leader list out of the raw response map. Each
 * read returns null or an empty list when its value is missing or has another type.
 */
package io.wondrous.sns.leaderboard.response;

import com.selvetor.response.BaseResponse;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GetLeaderboardResponse extends BaseResponse {

    public GetLeaderboardResponse(HashMap<String, Object> response) {
        super(response);
    }

    public SnsLeaderboardsUserDetails getSelfUserPosition() {
        Object response = get("user");
        return response instanceof SnsLeaderboardsUserDetails ? (SnsLeaderboardsUserDetails) response : null;
    }

    public List<SnsLeaderboardsUserDetails> leaders() {
        Object obj = get("userList");
        if (obj instanceof List) {
            // Only the List type is checked here, and the elements are taken to be user details.
            return (List<SnsLeaderboardsUserDetails>) obj;
        }
        return Collections.emptyList();
    }
}
