/*
 * Writes each received settings object into the repository's settings caches under the userId
 * fixed at construction, returning nothing.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.subscriptions.TmgSubsCurrentUserSettings

internal class UpdateSettingsObserver(
    private val repository: TmgSubscriptionsRepository,
    private val userId: String
) : (TmgSubsCurrentUserSettings) -> Unit {
    override fun invoke(settings: TmgSubsCurrentUserSettings) {
        repository.updateSettingsCaches(userId, settings)
    }
}
