/*
 * Reads and rewrites a user's stored subscriptions. replace splits incoming rows by type. For
 * streamer rows, it deletes only the streamer ids that disappeared and then writes the new rows.
 * For premium rows, it clears the user's premium rows and rewrites them whole.
 */
package sns.data.db.subs

import androidx.room.Dao
import androidx.room.Query
import io.wondrous.sns.data.model.userids.TmgUserId
import sns.data.db.common.BaseDao
import sns.live.subs.data.SubsType
import io.reactivex.Observable

@Dao
abstract class SubsSubscriptionsDao : BaseDao<SubsSubscriptionEntity>() {

   @Query("SELECT * FROM subs_subscriptions WHERE user_id = :userId")
   abstract fun subscriptions(@TmgUserId userId: String): Observable<List<SubsSubscriptionEntity>>

   @Query("DELETE from subs_subscriptions WHERE streamer_id in (:ids)")
   abstract fun deleteByStreamerIds(ids: List<String>?)

   @Query("DELETE from subs_subscriptions WHERE user_id = :userId AND streamer_id in (:ids)")
   protected abstract fun deleteByStreamerIdsForUser(userId: String, ids: List<String>)

   @Query("DELETE from subs_subscriptions WHERE user_id = :userId AND type  = :type")
   abstract fun deleteTypeForUser(userId: String, type: SubsType?)

   @Query("SELECT streamer_id FROM subs_subscriptions WHERE user_id = :userId AND type  = :type")
   abstract fun streamerIds(userId: String, type: SubsType? = SubsType.STREAMER): List<String>

   private fun replaceStreamerSubs(userId: String, streamerItems: List<SubsSubscriptionEntity>) {
      // Example: stored streamer ids [a, b] and incoming rows for b and c give missed [a], so only
      // a's rows are deleted.
      val oldStreamerIds = streamerIds(userId)
      // Rows without a streamer id add nothing to this set.
      val newStreamerIds = streamerItems.mapNotNullTo(mutableSetOf(), SubsSubscriptionEntity::streamerId)
      val missedStreamerIds = oldStreamerIds.minus(newStreamerIds)
      // Skips the delete when nothing is missing, so the IN list is never empty.
      if (missedStreamerIds.isNotEmpty()) {
         deleteByStreamerIdsForUser(userId, missedStreamerIds)
      }
      insertOrUpdate(streamerItems)
   }

   private fun replacePremiumSubs(userId: String, premiumItem: List<SubsSubscriptionEntity>) {
      deleteTypeForUser(userId, SubsType.PREMIUM)
      insertOrUpdate(premiumItem)
   }

   fun replace(userId: String, items: List<SubsSubscriptionEntity>) {
      // Streamer rows are handled before premium rows; rows of any other type are not written.
      replaceStreamerSubs(userId, items.filter { it.type == SubsType.STREAMER })
      replacePremiumSubs(userId, items.filter { it.type == SubsType.PREMIUM })
   }
}
