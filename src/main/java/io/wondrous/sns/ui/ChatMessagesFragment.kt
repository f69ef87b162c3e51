package io.wondrous.sns.ui

import io.wondrous.sns.data.model.broadcast.chat.ChatTypeChangedMessage
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.GiftChatMessage
import io.wondrous.sns.NewViewerJoinChatMessage
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.ScmChatMessage
import io.wondrous.sns.chat.ChatViewModel
import io.wondrous.sns.chat.SnsChatViewHolderConfig
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.chat.StreamTagChatMessage
import sns.tags.data.model.Tag
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.di.Injector
import io.wondrous.sns.livechat.ChatHolder
import io.wondrous.sns.livechat.ChatViewHolderFactory
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.ui.adapters.IAdapterCallback
import sns.option.Option
import sns.option.toOption

/**
 * The chat of a live broadcast: the messages of the chat named by [setChatName] and the gifts sent in it, the oldest first,
 * the list kept scrolled to the newest. A click on a participant's message opens that user's mini
 * profile through the broadcast callbacks.
 */
class ChatMessagesFragment : Fragment(), IAdapterCallback<CharSequence> {

    private lateinit var chatRepository: ChatRepository
    private lateinit var giftsRepository: GiftsRepository
    private lateinit var imageLoader: SnsImageLoader
    private val adapter = MessagesAdapter()
    private var recyclerView: RecyclerView? = null
    private val disposables = CompositeDisposable()
    private var chatName: String? = null

    /**
     * The broadcast screen's view models that gift messages animate through (see [ChatMessagesModule]), set by the
     * screen's injector; without them a gift shows as its row at once.
     */
    internal var animationsViewModel: BroadcastAnimationsViewModel? = null
    internal var guestViewModel: GuestViewModel? = null
    internal var battlesViewModel: BattlesViewModel? = null
    /** The chat's view model (its rows, its description row) and the broadcast's: its broadcast, description changes and alerts. */
    internal var chatViewModel: ChatViewModel? = null
    internal var broadcastViewModel: BroadcastViewModel? = null
    private var inBattle = false
    private val viewModelDisposables = CompositeDisposable()

    /**
     * While enabled the list grows with its messages; while disabled (a minimized broadcast) it
     * keeps the height it had.
     */
    private var changeChatHeightEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = Injector.get(context)
        chatRepository = component.dataComponent().chat()
        giftsRepository = component.dataComponent().gifts()
        imageLoader = component.imageLoader()
        findBroadcastCallbacks()?.getLiveBroadcastInjector(context)?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // an animated gift's row, and the others the animations hand to the chat, come once their message is shown
        animationsViewModel?.let { animations ->
            LiveDataUtils.observe(animations.chatMessages, this) { event -> event.contentIfNotHandled?.let { addChatMessages(listOf(it)) } }
        }
        battlesViewModel?.let { battles -> viewModelDisposables.add(battles.currentBattleOption.subscribe { inBattle = it.isDefined; chatViewModel?.setBattle(it) }) }
        chatViewModel?.let { chat ->
            viewModelDisposables.add(chat.getConsumeStreamDescription().observeOn(AndroidSchedulers.mainThread()).subscribe { addChatMessages(listOf(it)) })
            // a new viewer's message in its row, as the config throttles them; the subscribers' chat colour and the RSVP badge in every row
            viewModelDisposables.add(chat.getNewViewerJoinedMessage().observeOn(AndroidSchedulers.mainThread()).subscribe { (joined, _) ->
                addChatMessages(listOf(NewViewerJoinChatMessage(joined.chatMessage, joined.chatMessageOptions, joined.chatMessage.text)))
            })
            viewModelDisposables.add(chat.getSubscriberChatColor().observeOn(AndroidSchedulers.mainThread()).subscribe { adapter.setConfig { subsChatColor = it.getOrNull() } })
            viewModelDisposables.add(chat.getRsvpBadgeEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe { adapter.setConfig { isRsvpBadgeEnabled = it } })
            broadcastViewModel?.let { broadcast ->
                // the broadcast (its streamer for the rows' options); a new subscriber's alert over the broadcast
                viewModelDisposables.add(broadcast.currentBroadcast.distinctUntilChanged { a, b -> a.orNull()?.objectId == b.orNull()?.objectId }
                    .subscribe { it.orNull()?.let(chat::setBroadcast) })
                viewModelDisposables.add(chat.getNewSubscriberAdded().observeOn(AndroidSchedulers.mainThread()).subscribe { broadcast.onNewSubscriberAdded() })
                viewModelDisposables.add(chat.getNewSubscriberAlert().observeOn(AndroidSchedulers.mainThread()).subscribe(broadcast::onNewSubscriberAlert))
                LiveDataUtils.observe(broadcast.getStreamDescriptionChanged(), this) { event ->
                    ((event as LiveDataEvent<*>).contentIfNotHandled as? SnsVideo)?.let { chat.setBroadcast(it) }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context).apply { stackFromEnd = true }
            adapter = this@ChatMessagesFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view as RecyclerView
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                setChangeChatHeightEnabled(changeChatHeightEnabled)
            }
        })
    }

    override fun onDestroyView() {
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.clear()
        viewModelDisposables.clear()
        super.onDestroy()
    }

    /**
     * Shows the chat of this name: its messages so far, then each new one. Setting the name shown
     * already changes nothing.
     */
    fun setChatName(name: String) {
        if (name == chatName) return
        chatName = name
        disposables.clear()
        clearMessages()
        chatViewModel?.consumeStreamDescription() // the broadcast's description first
        disposables.add(
            chatRepository.getChatMessages(name)
                .toFlowable()
                .concatWith(
                    chatRepository.messageEvents(name)
                        .filter { it.status == Event.Status.CREATE }
                        .map { listOf(it.value) }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addMessages(it) }, { Log.e(TAG, "Could not read the messages of chat $name", it) })
        )
        // the gifts sent in the chat, each shown with its sender and the catalog's gift (named or not)
        disposables.add(
            chatRepository.giftEvents(name)
                .filter { it.status == Event.Status.CREATE }
                .concatMapSingle { event ->
                    giftsRepository.getVideoGift(event.value.text).map { it.toOption() }
                        .onErrorReturnItem(Option.empty()).map { event.value to it }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (message, gift) -> addGift(message, gift.getOrNull()) }, { Log.e(TAG, "Could not read the gifts of chat $name", it) })
        )
    }

    fun clearMessages() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }

    fun scrollToEnd() {
        if (adapter.itemCount > 0) recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Shows one message that reached this user only, such as their own message the chat censored.
     */
    fun showMessage(message: SnsChatMessage) = addMessages(listOf(message))

    /** Shows the stream's tags in their row. */
    fun showStreamTags(tags: List<Tag>) = addChatMessages(listOf(StreamTagChatMessage(tags)))

    /** Shows in its row that the chat turned subscribers only, or back. */
    fun showChatTypeChanged(subscribersOnly: Boolean) = addChatMessages(listOf(ChatTypeChangedMessage(
        getString(if (subscribersOnly) sns.core.R.string.sns_subscriber_chat_on else sns.core.R.string.sns_subscriber_chat_off))))

    private fun addMessages(messages: List<SnsChatMessage>) = addChatMessages(messages.mapNotNull {
        chatViewModel.let { chat -> if (chat != null) chat.chatMessage(it) else ScmChatMessage(it, ChatMessageOptions(sourceGroupName = chatName)) }
    })

    private fun addGift(message: SnsGiftMessage, gift: VideoGiftProduct?) {
        val text = gift?.name?.let { getString(sns.core.R.string.sns_broadcast_gift_animating_message, it) }
            ?: getString(sns.core.R.string.sns_broadcast_gift_animating_message_unnamed)
        val chatMessage = GiftChatMessage(message, ChatMessageOptions(sourceGroupName = chatName), text, gift?.productImageUrl)
        val animations = animationsViewModel
        if (gift != null && animations != null) {
            animations.displayGiftMessage(
                chatMessage, message, guestViewModel?.getActiveGuestUserDetails(message.destinationUserId),
                findBroadcastCallbacks()?.isBroadcasting ?: false, gift, inBattle
            )
        } else {
            addChatMessages(listOf(chatMessage))
        }
    }

    private fun addChatMessages(messages: List<ChatMessage>) {
        if (messages.isEmpty()) return
        val start = adapter.itemCount
        adapter.items.addAll(messages)
        adapter.notifyItemRangeInserted(start, messages.size)
        scrollToEnd()
    }

    /**
     * The chat participant of this user among the messages shown, the latest one first; null when
     * the user wrote none of them.
     */
    fun findParticipant(userId: String): SnsChatParticipant? =
        adapter.items.asReversed().asSequence()
            .filterIsInstance<ParticipantChatMessage>()
            .map { it.getParticipant() }
            .firstOrNull { it.userId == userId || it.objectId == userId }

    fun setChangeChatHeightEnabled(enabled: Boolean) {
        changeChatHeightEnabled = enabled
        recyclerView?.let { list ->
            list.layoutParams?.let { params ->
                params.height = if (enabled) ViewGroup.LayoutParams.WRAP_CONTENT else list.height
                list.layoutParams = params
            }
        }
    }

    override fun onItemClicked(view: View) {
        val list = recyclerView ?: return
        val itemView = list.findContainingItemView(view) ?: return
        val position = list.getChildAdapterPosition(itemView)
        if (position == RecyclerView.NO_POSITION) return
        val message = adapter.items[position] as? ParticipantChatMessage ?: return
        val participant = message.getParticipant()
        findBroadcastCallbacks()?.showMiniProfile(participant.userId, false, null)
    }

    /**
     * The messages, each row made and drawn by the holder [ChatViewHolderFactory] gives its type.
     */
    private inner class MessagesAdapter : RecyclerView.Adapter<ChatHolder<ChatMessage>>() {
        val items = mutableListOf<ChatMessage>()
        private val config = SnsChatViewHolderConfig()

        fun setConfig(change: SnsChatViewHolderConfig.() -> Unit) {
            config.change()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = ChatViewHolderFactory.getItemViewType(items[position])

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder<ChatMessage> =
            ChatViewHolderFactory.create(viewType, parent, this@ChatMessagesFragment, imageLoader) as ChatHolder<ChatMessage>

        override fun onBindViewHolder(holder: ChatHolder<ChatMessage>, position: Int) {
            holder.renderChatMessage(items[position], config)
        }
    }

    companion object {
        private const val TAG = "ChatMessagesFragment"
    }
}
