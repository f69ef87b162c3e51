package io.wondrous.sns.tracking

import android.content.Context
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.model.SnsPushNotificationsStateEvent
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.preference.getOrNull
import unnamed.ConfigValues
import unnamed.kj0
import unnamed.kza
import unnamed.ml
import unnamed.ou8
import unnamed.wr8

class TmgPermissionStateEventsTracker (
    private val context: Context,
    private val eventsRepository: EventsRepository,
    snsProfileRepository: SnsProfileRepository
) : SnsPermissionStateEventsTracker {

    companion object {
        private const val TAG = "TmgPermissionStateEventsTracker"
    }

    private val trackEventRequest = kj0.h<Unit>()
    /**
     * take(1) gives each request a single current user id. An error completes the stream empty, so
     * the request is skipped rather than failing.
     */
    private val userProfileId: ou8<String> = snsProfileRepository.currentUserId()
        .take(1)
        .onErrorResumeNext(ou8.empty())

    init {
        setUp()
    }

    private fun setUp() {
        trackEventRequest
            .subscribeOn(kza.c())
            .switchMap { userProfileId }
            .observeOn(ml.c())
            .subscribe({ userId ->
                trackNotificationPermissionStateIfNeeded(userId)
            }, { throwable ->
            })
    }

    private fun trackPushNotificationsState(enabled: Boolean) {
        // The state is reported as the string "on" or "off".
        val stateValue = if (enabled) "on" else "off"
        eventsRepository.trackEvent(SnsPushNotificationsStateEvent(stateValue))
    }

    override fun trackNotificationPermissionStateIfNeeded() {
        // Only signals a request. The check itself runs once the user id resolves.
        trackEventRequest.onNext(Unit)
    }

    private fun trackNotificationPermissionStateIfNeeded(userId: String) {
        val areNotificationsEnabled = wr8.e(context).a()
        val preferences = ConfigValues.getPrefs(context)
        val preference: BooleanPreference = PushNotificationsStatePreference(preferences, userId)
        // Only report when the state differs from the last one stored for this user
        if (preference.getOrNull() != areNotificationsEnabled) {
            trackPushNotificationsState(areNotificationsEnabled)
            // Stored only after tracking. With nothing stored yet, getOrNull returns null, which
            // never equals a boolean, so the first check always reports.
            preference.set(areNotificationsEnabled)
        }
    }
}
