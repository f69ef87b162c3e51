/*
 * Room access to the client_events table, keyed by user and split by an is_ongoing flag. Ongoing
 * events are read separately, and flushOngoingEvents clears the flag so they join the finished set
 * that getEvents reads. Writes come as Rx Completable/Single wrappers or synchronous methods, and
 * addOrUpdateEvent wraps an update-then-insert in one transaction. Reads return JsonClientEvent
 * rows that carry the body as raw JSON rather than as the entity type.
 */
package sns.data.db.events

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverter
import androidx.room.Update
import com.google.gson.Gson
import io.reactivex.Completable
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.data.model.userids.TmgUserId
import sns.experimental.SnsInternal
import io.reactivex.Single
import io.reactivex.Observable

@SnsInternal
@Dao
abstract class EventsDao {

    /**
     * Writes event bodies as Gson JSON text and passes null through as null.
     */
    class Converters {
        @TypeConverter
        fun fromTmgEventBody(value: TmgEventBody?): String? =
                value?.let { Gson().toJson(it) }

        @TypeConverter
        fun toTmgEventBody(value: String?): TmgEventBody =
                TODO("Not currently possible!")
    }

    @Query("SELECT * FROM client_events WHERE user_id = :userId AND NOT is_ongoing")
    abstract fun getEvents(@TmgUserId userId: String): Observable<List<JsonClientEvent>>

    /**
     * Same filter as the query above, capped at limit rows; with no ORDER BY, which rows are
     * returned is not specified.
     */
    @Query("SELECT * FROM client_events WHERE user_id = :userId AND NOT is_ongoing LIMIT :limit")
    abstract fun getEvents(@TmgUserId userId: String, limit: Int): Observable<List<JsonClientEvent>>

    @Insert
    abstract fun addEvent(event: SnsClientEventEntity): Completable

    /**
     * Defers the synchronous upsert until subscription, so it runs on the subscribing thread, and
     * an exception from the transaction reaches onError.
     */
    fun addOrUpdateEvent(event: SnsClientEventEntity): Completable =
            Completable.fromAction { addOrUpdateEventSync(event) }

    @Update
    internal abstract fun updateEvent(event: SnsClientEventEntity): Single<Int>

    @Insert
    internal abstract fun addEventSync(event: SnsClientEventEntity): Unit

    @Transaction
    internal open fun addOrUpdateEventSync(event: SnsClientEventEntity) {
        if (updateEventSync(event) == 0) {
            addEventSync(event)
        }
    }

    @Update
    internal abstract fun updateEventSync(event: SnsClientEventEntity): Int

    @Insert
    abstract fun addEvents(vararg event: SnsClientEventEntity): Completable

    @Query("SELECT * FROM client_events WHERE user_id = :userId AND is_ongoing")
    abstract fun getOngoingEvents(@TmgUserId userId: String): Observable<List<JsonClientEvent>>

    /**
     * Marks all of the user's ongoing events as finished and emits the number of rows changed;
     * after this, getEvents includes them.
     */
    @Query("UPDATE client_events SET is_ongoing = 0 WHERE user_id = :userId AND is_ongoing")
    abstract fun flushOngoingEvents(@TmgUserId userId: String): Single<Int>

    /**
     * Deletes rows by uuid and emits how many were removed; uuids with no matching row are
     * ignored.
     */
    @Query("DELETE FROM client_events WHERE uuid IN (:toRemove)")
    abstract fun removeEvents(toRemove: List<String>): Single<Int>

    @Query("DELETE FROM client_events")
    abstract fun clearEvents(): Single<Int>

    @Query("DELETE FROM client_events WHERE user_id = :userId")
    abstract fun clearEventsForUser(@TmgUserId userId: String): Single<Int>
}
