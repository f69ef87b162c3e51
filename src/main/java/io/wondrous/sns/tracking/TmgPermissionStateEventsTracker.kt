/*
 * Reports whether notifications are enabled, but only when that state has changed since the last
 * report for the current user. The public call just pushes a signal into a subject. The chain
 * built at construction swaps each signal for the current user id. Then, on the main thread, it
 * compares the live notification setting with a per-user stored preference. When they differ, it
 * sends an on/off event and stores the new value.
 */
package io.wondrous.sns.tracking

import android.content.Context
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.model.SnsPushNotificationsStateEvent
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.preference.getOrNull
import unnamed.ConfigValues
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import androidx.core.app.NotificationManagerCompat

class TmgPermissionStateEventsTracker (
    private val context: Context,
    private val eventsRepository: EventsRepository,
    snsProfileRepository: SnsProfileRepository
) : SnsPermissionStateEventsTracker {

    companion object {
        private const val TAG = "TmgPermissionStateEventsTracker"
    }

    /**
     * The subject carries bare request signals; its Unit value means nothing.
     */
    private val trackEventRequest = BehaviorSubject.create<Unit>()
    /**
     * Each lookup takes a single id and turns an error into an empty stream. A failed profile
     * lookup therefore just skips that request instead of propagating through switchMap and ending
     * the subscription.
     */
    private val userProfileId: Observable<String> = snsProfileRepository.currentUserId()
        .take(1)
        .onErrorResumeNext(Observable.empty())

    init {
        setUp()
    }

    private fun setUp() {
        trackEventRequest
            .subscribeOn(Schedulers.io())
            .switchMap { userProfileId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userId ->
                trackNotificationPermissionStateIfNeeded(userId)
            }, { throwable ->
            })
    }

    private fun trackPushNotificationsState(enabled: Boolean) {
        // The event carries the state as the string "on" or "off".
        val stateValue = if (enabled) "on" else "off"
        eventsRepository.trackEvent(SnsPushNotificationsStateEvent(stateValue))
    }

    override fun trackNotificationPermissionStateIfNeeded() {
        trackEventRequest.onNext(Unit)
    }

    private fun trackNotificationPermissionStateIfNeeded(userId: String) {
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val preferences = ConfigValues.getPrefs(context)
        val preference: BooleanPreference = PushNotificationsStatePreference(preferences, userId)
        // Only report when the state differs from the last one stored for this user
        if (preference.getOrNull() != areNotificationsEnabled) {
            trackPushNotificationsState(areNotificationsEnabled)
            // The value is stored only after the event is sent, so a later call with an unchanged
            // setting sends nothing.
            preference.set(areNotificationsEnabled)
        }
    }
}
