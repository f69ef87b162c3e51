/*
 * Room entity for one conversation row. is_request separates inbox requests from regular
 * conversations, and for_delete hides a row from the list queries without removing it.
 * message_count and is_read are stored values that the DAO can read or set directly.
 */
package sns.data.db.sharedchat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

import java.util.Date

/**
 * last_message_id must name an existing message. Because of CASCADE, deleting that message, for
 * example through deleteAllMessages or deleteMessagesFromSenders, also deletes the conversation.
 */
@Entity(
        tableName = "shared_chat_conversations",
        foreignKeys = [
            ForeignKey(
                    entity = TmgDbSharedChatMessage::class,
                    parentColumns = arrayOf("message_id"),
                    childColumns = arrayOf("last_message_id"),
                    onDelete = ForeignKey.CASCADE
            )
        ]
)
data class TmgSharedChatConversation(
        @PrimaryKey
        @ColumnInfo(name = "id")
        val id: String,

        @ColumnInfo(name = "name")
        val name: String?,

        @ColumnInfo(name = "last_message_id")
        val lastMessageId: String,

        @ColumnInfo(name = "timestamp")
        val timestamp: Date,

        @ColumnInfo(name = "is_request")
        val isRequest: Boolean,

        @ColumnInfo(name = "is_read")
        val isRead: Boolean,

        @ColumnInfo(name = "matched")
        val matched: Date,

        @ColumnInfo(name = "message_count")
        val messageCount: Int,

        @ColumnInfo(name = "for_delete")
        val forDelete: Boolean
)
