/*
 * Adds USER_ID to the shared params when the array lists it, using JSONObject.NULL if
 * TapjoyConnectCore.I() is null or empty.
 */
package unnamed;

import com.tapjoy.TapjoyConnectCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder2 {
    /**
     * The same object is returned and mutated on every call, so entries build up across calls.
     */
    public final JSONObject params = new JSONObject();

    public final JSONObject buildParams(JSONArray payloadVariables) throws JSONException {
        for (int i = 0; i < payloadVariables.length(); i++) {
            if (payloadVariables.get(i).equals("USER_ID")) {
                String userId = TapjoyConnectCore.I();
                params.put("USER_ID", (userId == null || userId.isEmpty()) ? JSONObject.NULL : userId);
            }
        }
        return params;
    }
}
