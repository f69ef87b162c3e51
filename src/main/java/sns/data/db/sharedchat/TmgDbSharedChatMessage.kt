/*
 * Room entity for one message row, keyed by message_id. Its sender_id must match an existing
 * user_id in the profile table, so profiles have to be inserted before their messages.
 */
package sns.data.db.sharedchat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

import com.google.gson.JsonElement

import io.wondrous.sns.data.model.userids.TmgUserId

import java.util.Date

import sns.data.db.profile.ProfileMemberEntity

@Entity(
        tableName = "shared_chat_messages",
        foreignKeys = [
            ForeignKey(
                    entity = ProfileMemberEntity::class,
                    parentColumns = arrayOf("user_id"),
                    childColumns = arrayOf("sender_id")
            )
        ]
)
/**
 * Room can only store Date and Gson's JsonElement through type converters, so both fields depend
 * on converters set up for the database.
 */
data class TmgDbSharedChatMessage(

        @PrimaryKey
        @ColumnInfo(name = "message_id")
        val id: String,

        @ColumnInfo(name = "conversation_id")
        val conversationId: String,

        @ColumnInfo(name = "sender_id")
        @TmgUserId
        val senderId: String,

        @ColumnInfo(name = "type")
        val type: String,

        @ColumnInfo(name = "time_stamp")
        val lastMessageTimeStamp: Date,

        // message data
        @ColumnInfo(name = "body")
        val body: JsonElement
)
