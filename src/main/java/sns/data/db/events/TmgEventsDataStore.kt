package sns.data.db.events

import io.wondrous.sns.data.model.userids.TmgUserId
import sns.experimental.SnsInternal
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Interface specifying the interactions between the [SnsClientEventEntity] and the [EventsDao].
 */
@SnsInternal
interface TmgEventsDataStore {

    /**
     * Adds the given [event] to the local storage, overriding its potentially existing copy.
     */
    fun addOrUpdateEvent(event: SnsClientEventEntity): Completable

    /**
     * Removes events with the given [uuids] from the local storage.
     *
     * @return The number of events removed.
     */
    fun removeEvents(uuids: List<String>): Single<Int>

    /**
     * Clears events pertaining to the given [userId] from the local storage.
     *
     * @return The number of events cleared.
     */
    fun clearEventsForUser(@TmgUserId userId: String): Single<Int>

    /**
     * Clears all events in the local storage.
     * @return The number of events cleared.
     */
    fun clearEvents(): Single<Int>

    /**
     * Returns a [List] with up to [limit] events related to the given [userId].
     */
    fun getEvents(@TmgUserId userId: String, limit: Int): Observable<List<JsonClientEvent>>

    /**
     * Deletes events that have the [SnsClientEventEntity.isOngoing] flag set to `true` of the
     * given [userId] from the local DB. Returns the number of deleted events.
     */
    fun flushOngoingEvents(@TmgUserId userId: String): Single<Int>
}
