/*
 * Room row caching whether one user can subscribe to one streamer, keyed by that pair. updatedAt
 * defaults to now() when the row is built.
 */
package sns.data.db.subs

import androidx.room.ColumnInfo
import androidx.room.Entity
import sns.data.db.common.now

@Entity(tableName = "subs_subscribable", primaryKeys = ["user_id", "streamer_id"])
data class SubsSubscribableEntity(
    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "streamer_id")
    val streamerId: String,

    @ColumnInfo(name = "subscribable")
    val subscribable: Boolean,

    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = now()
)
