/*
 * Supplies a fixed JSON description of the SDK, with a name field and a version field, through
 * JsonConvertible.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class AdjoeSdkInfo implements JsonConvertible {

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", "adjoe.java.android")
                .put("version", "1.0.0");
    }
}
