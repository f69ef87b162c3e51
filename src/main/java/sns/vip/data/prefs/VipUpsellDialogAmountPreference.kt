/*
 * Per-user integer preference for the VIP upsell dialog amount, keyed by the prefix followed
 * directly by the user id, with no separator.
 */
package sns.vip.data.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.IntegerPreference
import sns.experimental.SnsInternal

@SnsInternal
class VipUpsellDialogAmountPreference (preferences: SharedPreferences, userId: String) : IntegerPreference(
    preferences,
    KEY_PREFIX + userId
) {
    companion object {
        private val KEY_PREFIX = "vip_upsell_dialog_amount"
    }
}
