/*
 * Chooses how settings are kept fresh for each user id emitted upstream. An id equal to the one
 * given at construction feeds the repository's shared settings request and current-user settings
 * events into settingsForCurrentUser. Any other id combines a one-time API fetch with public
 * realtime settings-changed messages. Both of those write into the about caches and are reduced to
 * completion-only streams before going to the same repository method.
 */
package io.wondrous.sns.data

import io.reactivex.ObservableSource
import io.reactivex.functions.Function as RxFunction
import io.wondrous.sns.data.messages.TmgSubsOtherUserSettingsChanged
import sns.rxjava.log.logOnEach

class SettingsCurrentUserMapper(
    private val userId: String,
    private val repository: TmgSubscriptionsRepository
) : RxFunction<String, ObservableSource<*>> {
    override fun apply(it: String): ObservableSource<*> {
        // Only an exact string match with the constructor's userId takes the current-user branch.
        return if (it == userId) {
            repository.run {
                settingsForCurrentUser(
                    userId,
                    sharedCurrentUserSettingsRequest,
                    currentUserSettingsEvents(userId)
                )
            }
        } else {
            // Another user's settings are refreshed from the api and kept current by realtime messages
            val settingsFromApi = repository.subscriptionsApi.settings(userId)
                .doOnSuccess { about -> repository.updateAboutCaches(it, userId, about) }
                .logOnEach("sns-subs-repo", "settings refreshing from api")
                .ignoreElement()
            // ofType keeps only settings-changed messages. After the cache write, ignoreElements
            // drops the values, so only completion or error travels downstream.
            val settingsFromRealtime = repository.publicSubscriptionEvents(userId)
                .ofType(TmgSubsOtherUserSettingsChanged::class.java)
                .doOnNext { changed -> repository.updateAboutCaches(it, userId, changed.about) }
                .logOnEach("sns-subs-repo", "public settings refreshing from realtime message")
                .ignoreElements()
            // Both completion-only streams are passed along with the constructor's userId.
            repository.settingsForCurrentUser(userId, settingsFromApi, settingsFromRealtime)
        }
    }
}
