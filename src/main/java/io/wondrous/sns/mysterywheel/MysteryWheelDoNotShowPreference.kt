package io.wondrous.sns.mysterywheel

import android.content.SharedPreferences
import io.wondrous.sns.preference.StringSetPreference
import javax.inject.Inject

/**
 * Holds the product ids whose do-not-show box was checked.
 */
class MysteryWheelDoNotShowPreference @Inject constructor(
    preference: SharedPreferences
) : StringSetPreference(preference, "mystery_wheel_do_not_show_ids") {

    /**
     * Takes the id out of the set, when it is there; the unchecked box shows the dialog again.
     */
    fun remove(value: String) {
        val values = get()
        if (values.remove(value)) {
            set(values)
        }
    }
}
