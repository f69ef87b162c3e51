/*
 * Keeps one badge tier per user for the VIP upsell dialog, stored as its integer tier number under
 * the prefix plus user id.
 */
package sns.vip.data.prefs

import android.content.SharedPreferences
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.preference.TypedPreference
import sns.experimental.SnsInternal

@SnsInternal
class VipUpsellDialogTierPreference(preferences: SharedPreferences, userId: String) : TypedPreference<SnsBadgeTier>(
    preferences,
    KEY_PREFIX + userId
) {
    override fun get(): SnsBadgeTier {
        // An absent key reads as TIER_NONE's number before lookup.
        return SnsBadgeTier.findByLevel(mPreferences.getInt(mKey, SnsBadgeTier.TIER_NONE.tier))

    }

    override fun set(tier: SnsBadgeTier) {
        // apply() updates memory at once and writes to disk in the background.
        mPreferences.edit().putInt(mKey, tier.tier).apply()
    }

    companion object {
        private val KEY_PREFIX = "vip_upsell_dialog_tier:"
    }


}
