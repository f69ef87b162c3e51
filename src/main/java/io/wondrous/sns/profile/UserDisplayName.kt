/*
 * Display name for a plain user, rendered by inserting the name into a string resource.
 */
package io.wondrous.sns.profile

import android.content.Context
import sns.core.R

data class UserDisplayName(val name: String) : ProfileDisplayName() {
    override fun format(context: Context): CharSequence {
        return context.getString(R.string.sns_broadcast_profile_user_display_name, name)
    }
}
