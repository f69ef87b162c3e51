/*
 * Writes chat data into the Room tables as single transactions. Participants go in first, then
 * messages, then cross-references, then conversations. This order follows the foreign keys:
 * messages point to profiles, and conversations point to messages. insertRequests can first clear
 * existing request rows within the same transaction.
 */
package sns.data.db.sharedchat

import javax.inject.Inject

import sns.data.db.internal.SnsDatabase
import sns.data.db.profile.ProfileDao
import sns.data.db.profile.ProfilePartial
import sns.experimental.SnsInternal

@SnsInternal
class TmgSharedChatLocalStorage @Inject constructor(private val db: SnsDatabase) {
    private val chatDao: SharedChatDao = db.sharedChatDao()
    private val userDao: ProfileDao = db.profileDao()

    /**
     * Clears the whole profile table through ProfileDao, not only chat participants.
     */
    fun deleteAllParticipants() = userDao.deleteAllProfiles()

    fun insertConversations(
            conversations: List<TmgSharedChatConversation>,
            participants: List<ProfilePartial>,
            messages: List<TmgDbSharedChatMessage>,
            crossRef: List<TmgSharedChatUserRef>
    ) {
        db.runInTransaction {
            userDao.insertOrUpdate(participants)
            chatDao.insert(*messages.toTypedArray())
            chatDao.insert(*crossRef.toTypedArray())
            chatDao.insert(*conversations.toTypedArray())
        }
    }

    fun insertRequests(
            conversations: List<TmgSharedChatConversation>,
            participants: List<ProfilePartial>,
            messages: List<TmgDbSharedChatMessage>,
            crossRef: List<TmgSharedChatUserRef>,
            deletePreviousRequests: Boolean
    ) {
        db.runInTransaction {
            if (deletePreviousRequests) {
                chatDao.deleteAllInboxRequests()
            }
            // The nested runInTransaction joins the outer one, so the request delete and the
            // inserts are committed or rolled back together.
            insertConversations(conversations, participants, messages, crossRef)
        }
    }
}
