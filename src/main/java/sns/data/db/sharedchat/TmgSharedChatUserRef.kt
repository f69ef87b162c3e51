/*
 * Room join entity with one row per conversation and user pair. Because of the composite primary
 * key, inserting a duplicate pair through the DAO replaces the existing row.
 */
package sns.data.db.sharedchat

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "shared_chat_user_ref",
    primaryKeys = [TmgSharedChatUserRef.PRIMARY_KEY_CONVERSATION_ID, TmgSharedChatUserRef.PRIMARY_KEY_USER_ID]
)
data class TmgSharedChatUserRef(
    @ColumnInfo(name = TmgSharedChatUserRef.PRIMARY_KEY_CONVERSATION_ID)
    val conversationId: String,

    @ColumnInfo(name = TmgSharedChatUserRef.PRIMARY_KEY_USER_ID)
    val userId: String
) {
    companion object {
        /**
         * Both the primaryKeys list and the column names use these constants. The DAO queries
         * write the names out literally.
         */
        const val PRIMARY_KEY_CONVERSATION_ID = "conversation_id"
        const val PRIMARY_KEY_USER_ID = "user_id"
    }
}
