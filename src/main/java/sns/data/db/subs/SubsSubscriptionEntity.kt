/*
 * Room table row for one subscription a user holds, with expiry and duration stored as longs and a
 * streamer id that only streamer-type rows need.
 */
package sns.data.db.subs

import androidx.room.ColumnInfo
import androidx.room.Entity
import sns.live.subs.data.SubsType

/**
 * The composite key lets one user hold several skus, and lets different users share a sku.
 */
@Entity(tableName = "subs_subscriptions", primaryKeys = ["user_id", "sku"])
data class SubsSubscriptionEntity(
        @ColumnInfo(name = "user_id")
        val userId: String,
        @ColumnInfo(name = "streamer_id")
        val streamerId: String? = null,
        @ColumnInfo(name = "sku")
        val sku: String,
        @ColumnInfo(name = "expires_at")
        val expiresAt: Long,
        @ColumnInfo(name = "type")
        val type: SubsType,
        @ColumnInfo(name = "canceled")
        val canceled: Boolean = false,
        @ColumnInfo(name = "renewable")
        val renewable: Boolean = false,
        @ColumnInfo(name = "badge_type")
        val badgeType: String? = null,
        @ColumnInfo(name = "duration")
        val duration: Long
)
