/*
 * Answers whether a user may subscribe to a given streamer as a stream that can be empty. The raw
 * query list is wrapped into an Option.
 */
package sns.data.db.subs

import androidx.room.Dao
import androidx.room.Query
import sns.data.db.common.BaseDao
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable

@Dao
abstract class SubsSubscribableDao : BaseDao<SubsSubscribableEntity>() {

    /**
     * The composite key allows at most one row, so firstOrNull turns an empty list into an empty
     * Option. Equal results in a row are emitted once.
     */
    fun subscribable(userId: String, streamerId: String): Observable<Option<SubsSubscribableEntity>> {
        return subscribableInternal(userId, streamerId)
            .map { it.firstOrNull().toOption()  }
            .distinctUntilChanged()
    }

    /**
     * Internal, so callers outside the module go through subscribable.
     */
    @Query("SELECT * FROM subs_subscribable WHERE user_id = :userId AND streamer_id = :streamerId")
    internal abstract fun subscribableInternal(userId: String, streamerId: String): Observable<List<SubsSubscribableEntity>>
}
