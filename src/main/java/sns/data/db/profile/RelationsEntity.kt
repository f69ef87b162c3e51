/*
 * Stores the follow and block flags toward one user in the relations table, keyed by user_id.
 */
package sns.data.db.profile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "relations")
data class RelationsEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "following")
    val following: Boolean?,
    @ColumnInfo(name = "blocked")
    val blocked: Boolean?
) {
    /**
     * Both helpers read a null flag as false.
     */
    fun isBlockedOrDefault(): Boolean = blocked ?: false
    fun isFollowingOrDefault(): Boolean = following ?: false
}
