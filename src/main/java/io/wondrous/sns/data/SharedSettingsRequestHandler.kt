/*
 * Consumer that writes each received current-user settings response into the repository's settings
 * caches, keyed by the user id fixed at construction.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Consumer
import io.wondrous.sns.api.tmg.subscriptions.TmgSubsCurrentUserSettings

internal class SharedSettingsRequestHandler(
    private val repository: TmgSubscriptionsRepository,
    private val userId: String
) : Consumer<TmgSubsCurrentUserSettings> {
    override fun accept(settings: TmgSubsCurrentUserSettings) {
        repository.updateSettingsCaches(userId, settings)
    }
}
