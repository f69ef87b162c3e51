/*
 * Reads and writes per-user key/value metadata, mainly the time the subscriptions were last
 * updated. The time is stored as a decimal string under a fixed key and parsed back into a stream
 * of Longs.
 */
package sns.data.db.subs

import androidx.room.Dao
import androidx.room.Query
import sns.data.db.common.BaseDao
import io.reactivex.Observable

@Dao
abstract class SubsMetadataDao : BaseDao<SubsMetadataEntity>() {

    companion object {
        private const val SUBS_LAST_UPDATED = "subscriptions_last_updated"
    }

    /**
     * Emits -1 when there is no row or when the stored text is not a valid Long, so "1500" gives
     * 1500 and "abc" gives -1. Equal values in a row are emitted once.
     */
    fun subscriptionsLastUpdated(userId: String): Observable<Long> {
        return metadata(userId, SUBS_LAST_UPDATED)
            .map { it.firstOrNull()?.value?.toLongOrNull() ?: -1L }
            .distinctUntilChanged()
    }

    fun updateSubscriptionsLastUpdated(userId: String, timeMs: Long) {
        insertOrUpdateNoTransaction(SubsMetadataEntity(
            userId = userId, key = SUBS_LAST_UPDATED, value = timeMs.toString()))
    }

    @Query("SELECT * FROM subs_metadata WHERE user_id = :userId AND key = :key")
    abstract fun metadata(userId: String, key: String): Observable<List<SubsMetadataEntity>>
}
