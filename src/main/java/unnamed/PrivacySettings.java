/*
 * Holds six visibility and video call privacy flags. They are read from a JSON object, or left
 * false by the empty constructor.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacySettings {
    public boolean showMyDistance;
    public boolean showMeInInterested;
    public boolean showMeInMeet;
    public boolean showMeInBuzz;
    public boolean showMeInMeetme;
    public boolean allowVideoCalls;

    public PrivacySettings(){}

    /**
     * getBoolean throws JSONException if any of the six keys is missing or cannot be read as a
     * boolean, so no partly filled object escapes.
     */
    public PrivacySettings(JSONObject obj) throws JSONException {
        showMyDistance = obj.getBoolean("show_my_distance");
        showMeInInterested = obj.getBoolean("show_me_in_interested");
        showMeInMeet = obj.getBoolean("show_me_in_meet");
        showMeInBuzz = obj.getBoolean("show_me_in_buzz");
        showMeInMeetme = obj.getBoolean("show_me_in_meetme");
        allowVideoCalls = obj.getBoolean("allow_video_calls");
    }
}
