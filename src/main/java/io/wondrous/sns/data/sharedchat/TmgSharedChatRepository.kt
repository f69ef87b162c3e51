/*
 * Backs the shared chat feature by joining the remote chat API, the DAO and local storage, and the
 * realtime inbox event stream. Paged conversation lists are built from DAO queries, with boundary
 * callbacks that load more pages from the API into local storage; the latest callback of each list
 * is kept in a field so refresh requests can reach it. Hide, mute and mark-as-read call the API
 * first and update local tables only after it completes, so a failed request leaves local data as
 * it was. Realtime inbox events are decoded, written to local storage and passed on as model
 * messages.
 */
package io.wondrous.sns.data.sharedchat

import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi
import io.wondrous.sns.api.tmg.sharedchat.model.TmgConversationIdRead
import io.wondrous.sns.api.tmg.sharedchat.model.TmgMuteConversationItem
import io.wondrous.sns.api.tmg.sharedchat.model.TmgUserIdRead
import io.wondrous.sns.api.tmg.sharedchat.request.TmgHideConversationsRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgMarkAsReadRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgMuteConversationsRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgSendMessageRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgSendMessageRequestBody
import io.wondrous.sns.data.SharedChatRepository
import io.wondrous.sns.data.inbox.store.InboxBoundaryCallback
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgRealtimeSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.data.model.sharedchat.SharedChatRealtimeMessage
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestion
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestionContext
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestionType
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.TimedCache
import sns.data.db.sharedchat.SharedChatDao
import sns.data.db.sharedchat.TmgSharedChatLocalStorage
import sns.data.db.sharedchat.TmgSharedChatUserRef
import io.wondrous.sns.util.SnsClock
import io.reactivex.Completable
import io.reactivex.Flowable
import androidx.paging.PagedList
import io.reactivex.Maybe
import androidx.paging.rxjava2.RxPagedListBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the boundary fields and both caches are shared by every caller that receives
 * this injected instance.
 */
@Suppress("LimitedScopeFunction")
@Singleton
class TmgSharedChatRepository @Inject constructor(
    private val api: TmgSharedChatApi,
    private val converter: TmgConverter,
    private val dao: SharedChatDao,
    private val localStorage: TmgSharedChatLocalStorage,
    private val realtimeApi: TmgRealtimeApi,
    private val gson: Gson
) : SharedChatRepository {

    companion object {
        private const val MESSAGE_TYPE_TEXT = "text"
        /**
         * Lifetime of a cached suggestion list, turned into milliseconds each time a TimedCache is
         * created.
         */
        private const val SUGGESTION_CACHE_MINUTES = 10L
    }

    /**
     * Replaced on every chatList call, so requestChatListRefresh reaches only the newest list's
     * callback; null until chatList is first called.
     */
    private var chatListBoundary: ChatListBoundaryCallback? = null
    /**
     * Set only when a new inbox stream is built, not when a cached stream is reused.
     */
    private var inboxBoundary: InboxBoundaryCallback? = null
    /**
     * Keyed by the "type-context" names built in chatSuggestions.
     */
    private val suggestionCache = ConcurrentHashMap<String, TimedCache<List<ChatSuggestion>>>()
    /**
     * The inbox entry is removed when its stream ends, so the next inboxRequests call builds a
     * fresh one.
     */
    private val flowableCache = ConcurrentHashMap<String, Flowable<*>>()

    override fun chatList(): Flowable<PagedList<SharedChatConversation>> {
        // Pages of 50 rows, with the next page loaded when 10 items remain; with placeholders off,
        // the list holds only loaded rows.
        val config = PagedList.Config.Builder()
            .setPageSize(50)
            .setPrefetchDistance(10)
            .setEnablePlaceholders(false)
            .build()
        // A new callback on each call; an earlier list keeps its own callback, but the field no
        // longer points to it.
        chatListBoundary = ChatListBoundaryCallback(api, localStorage, converter)
        val dataFeed = dao.conversations()
            .map { converter.convertToSharedChatConversation(it) }

        // Disposing on both cancel and terminate covers unsubscribing as well as completion or
        // error.
        return RxPagedListBuilder(dataFeed, config)
            .setBoundaryCallback(chatListBoundary)
            .setFetchScheduler(Schedulers.io())
            .buildFlowable(BackpressureStrategy.LATEST)
            .doOnCancel { chatListBoundary?.dispose() }
            .doOnTerminate { chatListBoundary?.dispose() }
            .subscribeOn(Schedulers.io())
    }

    override fun chatSuggestions(context: ChatSuggestionContext, type: ChatSuggestionType): Single<List<ChatSuggestion>> {
        val contextName = when (context) {
            ChatSuggestionContext.CHAT -> "chat"
            ChatSuggestionContext.MATCH -> "match"
            ChatSuggestionContext.PROFILE -> "profile"
        }
        // Types other than these two give a null name, which is passed to the API as is and makes
        // a key such as "null-chat".
        val typeName = when (type) {
            ChatSuggestionType.FIRST_MESSAGE -> "first"
            ChatSuggestionType.FIRST_RESPONSE -> "reply"
            else -> null
        }
        // Suggestions are cached per type and context for a limited time
        val cacheName = "$typeName-$contextName"
        val cache = suggestionCache[cacheName]
        val cached = cache?.get()

        // An empty cached list counts as a miss, so an empty result is fetched again on the next
        // call.
        return if (cached.isNullOrEmpty()) {
            api.getChatSuggetsions(contextName, typeName)
                .map { it.suggestions.map { ChatSuggestion(it.id, it.text) } }
                .doOnSuccess {
                    // cached is null when there is no entry or its get() returned null; a new
                    // TimedCache replaces the entry then, otherwise the existing cache gets the
                    // fresh list.
                    if (cached == null) {
                        suggestionCache[cacheName] = TimedCache<List<ChatSuggestion>>(SnsClock(), TimeUnit.MINUTES.toMillis(SUGGESTION_CACHE_MINUTES))
                            .apply { put(it) }
                    } else {
                        cache?.put(it)
                    }
                }
        } else Single.just(cached)
    }

    /**
     * Conversations, messages and cross references are deleted in that order, each step starting
     * only after the previous one completes; participants go last, and only when includeProfiles
     * is true.
     */
    override fun deleteAllChatRecords(includeProfiles: Boolean): Completable {
        return dao.deleteAllConversations()
            .andThen(dao.deleteAllMessages())
            .andThen(dao.deleteAllCrossReferences())
            .let {
                if (includeProfiles) it.andThen(localStorage.deleteAllParticipants()) else it
            }
    }

    /**
     * The same three tables are cleared by conversation id; an empty vararg passes an empty id
     * list to each DAO call.
     */
    override fun deleteConversations(vararg requests: SharedChatConversation): Completable {
        val conversationIds = requests.map { it.id }
        return dao.deleteConversations(conversationIds)
            .andThen(dao.deleteConversationMessages(conversationIds))
            .andThen(dao.deleteConversationCrossRef(conversationIds))
    }

    /**
     * Like deleteConversations, but rows are matched by sender id.
     */
    override fun deleteConversationsBySenderId(vararg senderIds: String): Completable {
        val senderList = senderIds.toList()
        return dao.deleteConversationsFromSenders(senderList)
            .andThen(dao.deleteMessagesFromSenders(senderList))
            .andThen(dao.deleteConversationCrossRefFromSenders(senderList))
    }

    override fun getConversationFromSender(senderId: String): Maybe<SharedChatConversation> {
        return dao.conversation(senderId)
            .map { converter.convertToSharedChatConversation(it) }
    }

    /**
     * Local rows are deleted only if the API call completes; null ids are sent to the server but
     * dropped from the local deletes.
     */
    override fun hideConversationsByConversationId(conversationIds: List<String?>): Completable {
        return api.hideConversations(TmgHideConversationsRequest(conversationIds))
            .andThen(dao.deleteConversations(conversationIds.filterNotNull()))
            .andThen(dao.deleteConversationMessages(conversationIds.filterNotNull()))
            .andThen(dao.deleteConversationCrossRef(conversationIds.filterNotNull()))
    }

    override fun inboxRequests(): Flowable<PagedList<SharedChatConversation>> {
        // A cached inbox stream is reused while live; otherwise a new one is built, cached and
        // returned from inside run.
        return flowableCache["inboxRequests"] as? Flowable<PagedList<SharedChatConversation>> ?: run {
            val config = PagedList.Config.Builder()
                .setPageSize(50)
                .setPrefetchDistance(10)
                .setEnablePlaceholders(false)
                .build()
            inboxBoundary = InboxBoundaryCallback(api, localStorage, converter)
            val dataFeed = dao.inboxRequests()
                .map { converter.convertToSharedChatConversation(it) }

            // replay(1).refCount() lets all subscribers share one paging source, and a late
            // subscriber gets the latest list at once; when the last one leaves, the upstream is
            // cancelled and doFinally clears the cache entry.
            return RxPagedListBuilder(dataFeed, config)
                .setBoundaryCallback(inboxBoundary)
                .setFetchScheduler(Schedulers.io())
                .buildFlowable(BackpressureStrategy.LATEST)
                // Paging errors caused by stale data trigger an inbox refresh and a retry
                .retryWhen { errors ->
                    errors.flatMap { th: Throwable ->
                        when (th) {
                            is NullPointerException,
                            is IllegalArgumentException -> requestInboxRefresh()
                                .subscribeOn(Schedulers.io())
                                .andThen(Flowable.just(Unit))
                            else -> Flowable.error(th)
                        }
                    }
                }
                .doOnCancel { inboxBoundary?.dispose() }
                .doOnTerminate { inboxBoundary?.dispose() }
                .doFinally { flowableCache.remove("inboxRequests") }
                .replay(1).refCount()
                .subscribeOn(Schedulers.io())
                .also {
                    // Stored as it is returned, so later calls reuse it until doFinally removes
                    // it.
                    flowableCache["inboxRequests"] = it
                }
        }
    }

    /**
     * The server is updated first, then the local read flags; ignoreElement discards the API
     * response.
     */
    override fun markConversationsAsRead(vararg conversationIds: String) =
        conversationIds.map { TmgConversationIdRead(it) }
            .let { api.markConversationsAsRead(TmgMarkAsReadRequest(it)) }
            .ignoreElement()
            .andThen(dao.markConversationsAsRead(conversationIds.toList()))
            .subscribeOn(Schedulers.io())

    /**
     * Same order as markConversationsAsRead, but requests name user ids and local rows are matched
     * by sender.
     */
    override fun markConversationsAsReadFromUserId(@TmgUserId vararg userIds: String): Completable =
        userIds.map { TmgUserIdRead(it) }.let { requestBody ->
            api.markConversationsAsRead(TmgMarkAsReadRequest(requestBody))
                .ignoreElement()
                .andThen(dao.markConversationsAsReadFromSenders(userIds.toList()))
        }
            .subscribeOn(Schedulers.io())

    /**
     * Writes one conversation, member, message and user ref row in a single insert call, run
     * inside the stream, then passes the message on unchanged.
     */
    private fun addMessage(realtimeMessage: TmgRealtimeSharedChatMessage, messageCount: Int, isConversationRead: Boolean): Flowable<TmgRealtimeSharedChatMessage> {
        val profile = realtimeMessage.sharedChatData.profile
        localStorage.insertConversations(
            listOf(converter.convertSharedChatRealtime(realtimeMessage, messageCount, isConversationRead)),
            listOf(converter.convertToMember(profile)),
            listOf(converter.convertSharedChatMessageForDatabase(realtimeMessage.message, realtimeMessage.conversationId)),
            listOf(TmgSharedChatUserRef(realtimeMessage.conversationId, profile.userId))
        )
        return Flowable.just(realtimeMessage)
    }

    /**
     * concatMap handles realtime events one at a time in arrival order, so every message's database
     * lookup completes and each message is stored.
     */
    override fun messages(): Flowable<SharedChatRealtimeMessage> =
        realtimeApi.authenticatedEvents("/inbox")
            .map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
            .ofType(TmgRealtimeSharedChatMessage::class.java)
            .concatMap { realtimeMessage ->
                if (realtimeMessage.sharedChatData.isNewRequest) {
                    // For a new request the stored count plus one becomes the conversation's
                    // count, e.g. 3 stored gives 4 and a missing or failed lookup gives 1, and the
                    // conversation is stored as unread.
                    dao.messageCount(realtimeMessage.conversationId)
                        .onErrorResumeNext(Maybe.just(0))
                        .defaultIfEmpty(0)
                        .flatMapPublisher { addMessage(realtimeMessage, it + 1, false) }
                } else {
                    // unreadStatus yields the stored is_read value, which is passed through as the
                    // read flag, where 1 means true. A failed or empty lookup yields 0, so the
                    // message is stored as unread. The count is always 1 here.
                    dao.unreadStatus(realtimeMessage.conversationId)
                        .onErrorResumeNext(Maybe.just(false))
                        .defaultIfEmpty(false)
                        .flatMapPublisher { addMessage(realtimeMessage, 1, it) }
                }
            }
            .map { converter.convertRealtimeMessage(it) }
            .ofType(SharedChatRealtimeMessage::class.java)

    /**
     * The filter runs after storage, so messages of other conversations are still stored by this
     * subscription.
     */
    override fun messages(conversationId: String): Flowable<SharedChatRealtimeMessage> =
        messages().filter { it.conversationId == conversationId }

    /**
     * The server mutes first, then the conversations are removed locally through
     * deleteConversations; a null duration is put into each item as is.
     */
    override fun muteRequests(duration: Long?, vararg requests: SharedChatConversation)=
        requests.map { TmgMuteConversationItem(it.id, duration) }
            .let { TmgMuteConversationsRequest(it) }
            .let { api.muteConversations(it) }
            .andThen(deleteConversations(*requests))

    /**
     * Completes at once if no chat list has been built yet.
     */
    override fun requestChatListRefresh(): Completable = chatListBoundary?.refresh() ?: Completable.complete()

    /**
     * Completes at once if no inbox stream has been built yet.
     */
    override fun requestInboxRefresh(): Completable = inboxBoundary?.refresh() ?: Completable.complete()

    /**
     * The recipient's value is sent with the text wrapped in a request body; location and source
     * may be null.
     */
    override fun sendMessage(recipientId: io.wondrous.sns.data.model.TmgUserId, text: String, location: String?, source: String?) =
        api.sendMessage(TmgSendMessageRequest(recipientId.value, MESSAGE_TYPE_TEXT, TmgSendMessageRequestBody(text), location, source))

    /**
     * Null ids are dropped, and the flag is stored as 1 for delete and 0 otherwise.
     */
    override fun updateConversationDeleteStatus(conversationIds: Array<String?>, delete: Boolean): Completable =
        dao.markConversationsForDeletion(conversationIds.filterNotNull(), if (delete) 1 else 0)
            .subscribeOn(Schedulers.io())

}
