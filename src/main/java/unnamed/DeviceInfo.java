/*
 * Builds a JSON object describing the device: manufacturer and model joined by "; ", the SDK level
 * as a string, and the fixed OS name Android.
 */
package unnamed;

import android.os.Build;

import org.json.JSONObject;

public abstract class DeviceInfo {
    public static JSONObject create() {
        JSONObject rootObject = new JSONObject();
        JsonUtils.put(rootObject, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
        JsonUtils.put(rootObject, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        JsonUtils.put(rootObject, "os", "Android");
        return rootObject;
    }
}
