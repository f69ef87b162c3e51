package io.wondrous.sns.facemask.pref;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.wondrous.sns.preference.StringPreference;

/**
 * The name of the face mask sticker the streamer chose last; not set when none was chosen or the
 * choice was cleared.
 */
public class LastSelectedFaceMaskPreference extends StringPreference {

    public LastSelectedFaceMaskPreference(@NonNull SharedPreferences preferences) {
        super(preferences, "last_selected_face_mask");
    }
}
