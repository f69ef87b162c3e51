package unnamed;

import org.json.JSONObject;

/**
 * The user's state in the Interested game, as the server sends it ("interested/state"): whether the
 * game is active for the user, and how many screens hold on to it (refCount, which the app counts
 * down as they let go).
 */
public class InterestedState {

    public boolean active;
    public int refCount;

    public InterestedState(JSONObject json) {
        this.active = json.optBoolean("active", true);
        this.refCount = json.optInt("ref_count", 0);
    }
}
