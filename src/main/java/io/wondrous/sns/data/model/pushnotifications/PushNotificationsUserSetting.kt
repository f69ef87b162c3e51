/*
 * Records one push setting for a single sender id, with a name and an enabled flag that can be
 * toggled.
 */
package io.wondrous.sns.data.model.pushnotifications

import io.wondrous.sns.data.model.userids.TmgUserId

data class PushNotificationsUserSetting(
        val name: String,
        var enabled: Boolean,

        @TmgUserId
        val senderId: String
)
