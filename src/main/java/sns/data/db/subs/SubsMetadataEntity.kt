/*
 * Room row holding one string value for each pair of user and key, since that pair is the
 * composite primary key.
 */
package sns.data.db.subs

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "subs_metadata", primaryKeys = ["user_id", "key"])
class SubsMetadataEntity(
    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "key")
    val key: String,

    @ColumnInfo(name = "value")
    val value: String
)
