/*
 * Looks up a JSONObject by a numeric screen id.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonLookup {

    JSONObject getJson(long screenId);

}
