package io.wondrous.sns.data.events

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.data.events.model.TmgOngoingEvent
import sns.data.db.events.JsonClientEvent
import sns.data.db.events.SnsClientEventEntity
import sns.data.db.events.TmgEventsDataStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The queue of client events waiting to be sent, kept per user in [dataStore]. An ongoing event
 * is stored under its ongoing id, so each update replaces the one before, and it waits until it
 * is flushed (it has ended or the app went to the background).
 */
@Singleton
class TmgEventsRepoModel @Inject constructor(
    private val dataStore: TmgEventsDataStore,
    configRepository: ConfigRepository,
    private val userApi: TmgUserApi
) {

    /**
     * Whether events are logged at all; a config that fails to load counts as off.
     */
    val isEnabled: Observable<Boolean> = configRepository.clientEventsConfig
        .map { it.enabled }
        .onErrorReturnItem(false)

    /**
     * The logged-in user; waits for a login.
     */
    private val currentUserId: Single<String>
        get() = userApi.currentUserId().firstOrError()

    fun addEvent(body: TmgEventBody): Completable = currentUserId.flatMapCompletable { userId ->
        val entity = if (body is TmgOngoingEvent) {
            SnsClientEventEntity(userId = userId, body = body, uuid = body.ongoingEventId, isOngoing = body.isOngoing)
        } else {
            SnsClientEventEntity(userId = userId, body = body)
        }
        dataStore.addOrUpdateEvent(entity)
    }

    /**
     * Up to [limit] of the user's events that are ready to send, oldest first as stored.
     */
    fun events(limit: Int): Single<List<JsonClientEvent>> =
        currentUserId.flatMap { dataStore.getEvents(it, limit).firstOrError() }

    fun removeEvents(uuids: List<String>): Completable = dataStore.removeEvents(uuids).ignoreElement()

    /**
     * Makes the user's ongoing events ready to send, as they are now.
     */
    fun flushOngoingEvents(): Completable = currentUserId.flatMap { dataStore.flushOngoingEvents(it) }.ignoreElement()
}
