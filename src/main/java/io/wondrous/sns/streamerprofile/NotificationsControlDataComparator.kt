/*
 * Treats two notification control data values as equal when their settings items are equal, and
 * ignores every other field.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.streamerprofile.notifications.ProfileNotificationControlSettingsData

internal object NotificationsControlDataComparator : Function2<ProfileNotificationControlSettingsData, ProfileNotificationControlSettingsData, Boolean> {

    override fun invoke(old: ProfileNotificationControlSettingsData, new: ProfileNotificationControlSettingsData): Boolean {
        // The comparison uses equals on the items rather than identity.
        return old.settings.items == new.settings.items
    }
}
