/*
 * Keeps one badge tier per user under the prefix plus user id, saved as the tier's integer number
 * and turned back into an SnsBadgeTier on read.
 */
package sns.vip.data.prefs

import android.content.SharedPreferences
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.preference.TypedPreference
import sns.experimental.SnsInternal

@SnsInternal
class VipNotificationDialogPreference(preferences: SharedPreferences, userId: String) : TypedPreference<SnsBadgeTier>(
    preferences,
    KEY_PREFIX + userId
) {

    override fun get(): SnsBadgeTier {
        // With no stored value, TIER_NONE's number is looked up instead.
        return  SnsBadgeTier.findByLevel(mPreferences.getInt(mKey, SnsBadgeTier.TIER_NONE.tier));
    }

    override fun set(tier: SnsBadgeTier) {
        mPreferences.edit().putInt(mKey, tier.tier).apply()
    }

    companion object {
        private val KEY_PREFIX = "vip_notification_dialog_viewed:"
    }
}
