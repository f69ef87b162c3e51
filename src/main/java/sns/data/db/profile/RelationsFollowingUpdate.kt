/*
 * Non-null following flag for one user_id, using RelationsEntity's column names.
 */
package sns.data.db.profile

import androidx.room.ColumnInfo

data class RelationsFollowingUpdate(
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "following")
    val following: Boolean
)
