/*
 * Display name for a subscriber group, optionally decorated with emojis.
 */
package io.wondrous.sns.profile

import android.content.Context
import sns.core.R

data class SubscriberDisplayName(val groupName: String, val emojis: String?) : ProfileDisplayName() {
    override fun format(context: Context): CharSequence {
        // Only a null emojis value falls back to the bare groupName; an empty string still goes
        // through the format.
        return emojis
            ?.let { context.getString(R.string.sns_broadcast_profile_subscriber_display_name, it, groupName) }
            ?: groupName
    }
}
