/*
 * Room relation result that joins one shared-chat conversation with its last message, matched by
 * message id, and with its participants' profiles, reached through the conversation-to-user
 * junction table.
 */
package sns.data.db.sharedchat

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import sns.data.db.profile.ProfileEntity

data class TmgSharedChatWithData(
    @Embedded
    val convo: TmgSharedChatConversation,

    @Relation(parentColumn = "last_message_id", entityColumn = "message_id")
    val lastMessage: TmgDbSharedChatMessage,

    @Relation(
        entity = ProfileEntity::class,
        parentColumn = "id",
        entityColumn = "user_id",
        associateBy = Junction(
            value = TmgSharedChatUserRef::class,
            parentColumn = "conversation_id",
            entityColumn = "user_id"
        )
    )
    val participants: List<ProfileEntity>
) {
    init {
        // Building this object throws IllegalArgumentException when the junction yields no
        // profiles, so loading a conversation with no linked users fails.
        require(participants.isNotEmpty())
    }
}
