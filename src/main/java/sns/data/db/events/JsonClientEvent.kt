/*
 * Read model for a client_events row. The column names bind each field, so the body stays a
 * JsonElement and the timestamp a Date, and Room needs type converters for both.
 */
package sns.data.db.events

import androidx.room.ColumnInfo
import com.google.gson.JsonElement
import java.util.Date
import sns.experimental.SnsInternal

@SnsInternal
data class JsonClientEvent(
        @ColumnInfo(name = "user_id") val tmgUserId: String,
        @ColumnInfo(name = "body") val body: JsonElement,
        @ColumnInfo(name = "timestamp") val date: Date,
        @ColumnInfo(name = "uuid") val uuid: String,
        @ColumnInfo(name = "schema_name") val eventName: String,
        @ColumnInfo(name = "schema_version") val schemaVersion: Int
)
