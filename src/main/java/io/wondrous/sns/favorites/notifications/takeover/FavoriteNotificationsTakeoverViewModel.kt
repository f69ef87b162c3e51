/*
 * Exposes which copy version of the takeover message to show, taken from the favorites settings of
 * the push notifications config.
 */
package io.wondrous.sns.favorites.notifications.takeover

import androidx.lifecycle.ViewModel

import io.wondrous.sns.data.ConfigRepository

import javax.inject.Inject

class FavoriteNotificationsTakeoverViewModel @Inject constructor(
    config: ConfigRepository
) : ViewModel() {

    val takeoverScreenCopyVersion = config.pushNotificationsConfig
            .map { it.favoritesConfig.takeoverScreenCopyVersion }
}
