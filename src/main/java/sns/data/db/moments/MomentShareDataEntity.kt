/*
 * Room row in moment_share_data holding a type and a data string, keyed by moment id, so each
 * moment has at most one row.
 */
package sns.data.db.moments

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "moment_share_data")
data class MomentShareDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "moment_id")
    val momentId: String,

    @ColumnInfo(name = "type")
    val type: String,

    @ColumnInfo(name = "data")
    val data: String
)
