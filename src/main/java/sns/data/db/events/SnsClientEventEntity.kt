/*
 * Describes one row of the client_events table, keyed by a random UUID. The event body is stored
 * as text through the EventsDao converters, and its schema name and version are copied into their
 * own columns.
 */
package sns.data.db.events

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import io.wondrous.sns.data.events.model.TmgEventBody
import java.util.Date
import java.util.UUID
import sns.experimental.SnsInternal

/**
 * The timestamp and uuid default to values taken at construction, so an entity built without them
 * becomes a new row rather than replacing an existing one.
 */
@SnsInternal
@Entity(tableName = "client_events")
@TypeConverters(EventsDao.Converters::class)
public data class SnsClientEventEntity(

    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "body", typeAffinity = ColumnInfo.TEXT)
    val body: TmgEventBody,

    @ColumnInfo(name = "timestamp")
    val timestamp: Date = Date(),

    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: UUID = UUID.randomUUID(),

    @ColumnInfo(name = "schema_name")
    val schemaName: String = body.schema.eventName,

    /**
     * @see schemaName
     */
    @ColumnInfo(name = "schema_version")
    val schemaVersion: Int = body.schema.version,

    @ColumnInfo(name = "is_ongoing")
    val isOngoing: Boolean = false
) {
    init {
        // Passing schema fields that disagree with the body throws IllegalArgumentException. So
        // does copy() with a new body but the old schema fields.
        require(
            schemaName == body.schema.eventName && schemaVersion == body.schema.version
        ) { "Schema name and version must match the schema in the body entity." }
    }
}
