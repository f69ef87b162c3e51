/*
 * Room data access for the shared-chat tables: conversations, messages and the
 * conversation-to-user cross-reference. Inserts overwrite any row with the same primary key. List
 * queries return DataSource.Factory for paging, single reads return Maybe, and most writes return
 * Completable, so they run only when subscribed. Queries by sender reach conversations through
 * shared_chat_user_ref, so they match only where cross-reference rows exist.
 */
package sns.data.db.sharedchat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.wondrous.sns.data.model.userids.TmgUserId

import io.reactivex.Completable
import io.reactivex.Maybe
import androidx.paging.DataSource

@Dao
abstract class SharedChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg messages: TmgSharedChatUserRef)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg messages: TmgDbSharedChatMessage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg conversation: TmgSharedChatConversation)

    /**
     * Leaves out requests and rows marked for deletion; rows come newest first by timestamp.
     */
    @Query("SELECT * FROM shared_chat_conversations WHERE is_request = 0 AND for_delete = 0 ORDER BY timestamp DESC")
    abstract fun conversations(): DataSource.Factory<Int, TmgSharedChatWithData>

    /**
     * Finds a conversation that has the user as a member through the cross-reference. With LIMIT 1
     * and no ORDER BY, a user in several conversations yields one of them in no fixed order.
     * Requests are included here, and the Maybe completes empty when nothing matches.
     */
    @Query("SELECT * FROM shared_chat_conversations WHERE id IN (SELECT conversation_id FROM shared_chat_user_ref WHERE user_id =:senderId) AND for_delete = 0 LIMIT 1")
    abstract fun conversation(@TmgUserId senderId: String): Maybe<TmgSharedChatWithData>

    @Query("SELECT * FROM shared_chat_conversations WHERE is_request = 1 AND for_delete = 0 ORDER BY timestamp DESC")
    abstract fun inboxRequests(): DataSource.Factory<Int, TmgSharedChatWithData>

    @Query("DELETE FROM shared_chat_conversations")
    abstract fun deleteAllConversations(): Completable

    @Query("DELETE FROM shared_chat_messages")
    abstract fun deleteAllMessages(): Completable

    @Query("DELETE FROM shared_chat_messages WHERE conversation_id IN (:conversationIds)")
    abstract fun deleteConversationMessages(conversationIds: List<String>): Completable

    @Query("DELETE FROM shared_chat_conversations WHERE id IN (:conversationIds)")
    abstract fun deleteConversations(conversationIds: List<String>): Completable

    /**
     * Unlike its neighbours, this returns nothing and runs synchronously, so it can be called
     * directly inside runInTransaction.
     */
    @Query("DELETE FROM shared_chat_conversations WHERE is_request = 1")
    abstract fun deleteAllInboxRequests()

    @Query("DELETE FROM shared_chat_user_ref")
    abstract fun deleteAllCrossReferences(): Completable

    @Query("DELETE FROM shared_chat_user_ref WHERE conversation_id IN (:conversationIds)")
    abstract fun deleteConversationCrossRef(conversationIds: List<String>): Completable

    /**
     * The subquery reads shared_chat_user_ref, so this must run before
     * deleteConversationCrossRefFromSenders. Once those refs are gone, it matches nothing.
     */
    @Query("DELETE FROM shared_chat_conversations WHERE id IN (SELECT conversation_id FROM shared_chat_user_ref WHERE user_id IN (:senderIds))")
    abstract fun deleteConversationsFromSenders(@TmgUserId senderIds: List<String>): Completable

    @Query("DELETE FROM shared_chat_user_ref WHERE user_id IN (:senderIds)")
    abstract fun deleteConversationCrossRefFromSenders(@TmgUserId senderIds: List<String>): Completable

    @Query("DELETE FROM shared_chat_messages WHERE sender_id IN (:senderIds)")
    abstract fun deleteMessagesFromSenders(@TmgUserId senderIds: List<String>): Completable

    @Query("UPDATE shared_chat_conversations SET is_read = 1 WHERE id  IN (:conversationIds)")
    abstract fun markConversationsAsRead(conversationIds: List<String>): Completable

    @Query("UPDATE shared_chat_conversations SET is_read = 1 WHERE id IN (SELECT conversation_id FROM shared_chat_user_ref WHERE user_id IN (:senderIds))")
    abstract fun markConversationsAsReadFromSenders(@TmgUserId senderIds: List<String>): Completable

    /**
     * forDelete is bound as an Int into the Boolean-backed column. Passing 1 hides the rows from
     * conversations() and inboxRequests(), and passing 0 shows them again.
     */
    @Query("UPDATE shared_chat_conversations SET for_delete = :forDelete WHERE id  IN (:conversationIds)")
    abstract fun markConversationsForDeletion(conversationIds: List<String>, forDelete: Int): Completable

    /**
     * Emits the stored is_read flag, where true means read. It completes empty when no row has
     * that id.
     */
    @Query("SELECT is_read FROM shared_chat_conversations WHERE id = :conversationId")
    abstract fun unreadStatus(conversationId: String): Maybe<Boolean>

    @Query("SELECT message_count FROM shared_chat_conversations WHERE id = :conversationId")
    abstract fun messageCount(conversationId: String): Maybe<Int>
}
