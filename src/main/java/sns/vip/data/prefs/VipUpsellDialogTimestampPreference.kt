/*
 * Per-user long preference for the VIP upsell dialog timestamp, keyed by the prefix plus user id,
 * with reading and writing inherited from LongPreference.
 */
package sns.vip.data.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import sns.experimental.SnsInternal

@SnsInternal
class VipUpsellDialogTimestampPreference (preferences: SharedPreferences, userId: String) : LongPreference(
    preferences,
    KEY_PREFIX + userId
) {

    companion object {
        private val KEY_PREFIX = "vip_upsell_dialog_timestamp:"
    }
}
