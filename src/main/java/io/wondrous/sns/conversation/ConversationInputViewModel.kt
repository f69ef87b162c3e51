/*
 * Holds the input bar's state in private live values written by the setters and actions. These
 * values cover the conversation model, the typed text, the keyboard and input flags, whether a
 * chat exists, whether the far user is Belranix, and the tooltip counters loaded from preferences.
 * Public values are derived from them with map or MediatorLiveData, so the view only observes.
 * setConversation must run first: until then the conversation-based values emit nothing, and the
 * call and gift actions return at once. Every outgoing message passes through send(), which
 * publishes it and resets the text and the typing state.
 */
package io.wondrous.sns.conversation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.LimitExceededException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.giftorders.AccountLockedException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallFarUserBelranixException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNoChatException
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference
import io.wondrous.sns.videocalling.VideoChatTooltipPreference
import java.util.UUID
import javax.inject.Inject

/**
 * The state of a conversation's input bar (see [ConversationInputFragment]): what the user is
 * typing or has picked, which buttons show, the messages to send and the video call tooltips.
 */
class ConversationInputViewModel @Inject constructor(
    private val giftRepository: GiftsRepository,
    private val appSpecifics: SnsAppSpecifics,
    configRepository: ConfigRepository,
    private val features: SnsFeatures,
    private val videoChatTooltipPreference: VideoChatTooltipPreference,
    private val videoCallChatCalloutPreference: VideoCallChatCalloutPreference,
    private val iconAnimatePreference: ChatGiftsIconAnimatePreference
) : ViewModel() {

    /**
     * Owns each gift order subscription while the order runs.
     */
    private val disposables = CompositeDisposable()

    private val conversation = MutableLiveData<ConversationModel>()
    private val messageText = MutableLiveData("")
    private val keyboardOpen = MutableLiveData(false)
    private val inputEnabled = MutableLiveData(true)
    private val chatPresent = MutableLiveData(true)
    private val farUserIsBelranix = MutableLiveData(false)
    /**
     * Seeded from the stored counts, so the icon, tooltip and callout reflect earlier sessions
     * from the first emission.
     */
    private val tooltipTimesShown = MutableLiveData(videoChatTooltipPreference.get())
    private val calloutShown = MutableLiveData(videoCallChatCalloutPreference.get())

    /**
     * Starts at NONE rather than null, so isStickerSelected has a value at once.
     */
    private val _typingStatus = MutableLiveData<ConversationMessageType?>(ConversationMessageType.NONE)
    private val _inputError = MutableLiveData<LiveDataEvent<String>>()
    private val _sendMessage = MutableLiveData<ChatMessage?>()
    private val _startVideoCall = MutableLiveData<String>()
    private val _unableToVideoCallError = MutableLiveData<Throwable>()
    private val _showRecharge = MutableLiveData<Boolean>()
    private val _showGiftMaintenance = MutableLiveData<Boolean>()
    private val _sendGiftErrorMessage = MutableLiveData<SendGiftErrorMessage>()

    /**
     * Outgoing calls need the feature, the video calling config and the conversation's support.
     */
    private val videoCallingAllowed: LiveData<Boolean> = configRepository.videoCallingConfig
        .map { features.isActive(SnsFeature.VIDEO_CALL) && it.enabled && it.allowOutgoingCalls }
        .onErrorReturnItem(false)
        .toFlowable(BackpressureStrategy.LATEST)
        .toLiveData()

    /**
     * Never null here: setConversation stores a missing far user name as an empty string.
     */
    val farUserName: LiveData<String> = conversation.map { it.farUserName }

    val isCameraVisible: LiveData<Boolean> = conversation.map { it.isPhotosEnabled }

    val isStickersVisible: LiveData<Boolean> = conversation.map { it.isStickersEnabled }

    val isVideoCallingVisible: LiveData<Boolean> = conversation.map { it.isVideoCallingEnabled }

    /**
     * The button stays visible but looks disabled when the user may not start calls.
     */
    val isVideoCallingEnabledForUser: LiveData<Boolean> = videoCallingAllowed

    /**
     * The cursor shows only while the keyboard is open.
     */
    val isInputCursorVisible: LiveData<Boolean> = keyboardOpen

    val isInputEnabled: LiveData<Boolean> = inputEnabled

    /**
     * The typing and send containers follow the same input enabled flag as the field, so disabling
     * input changes all three together.
     */
    val isTypingContainerVisible: LiveData<Boolean> = inputEnabled

    val isSendContainerVisible: LiveData<Boolean> = inputEnabled

    val typingStatus: LiveData<ConversationMessageType?> = _typingStatus

    val isStickerSelected: LiveData<Boolean> = _typingStatus.map { it == ConversationMessageType.STICKER }

    /**
     * Whitespace-only text counts as empty, the same rule that setMessageText and sendMessage
     * apply.
     */
    val isSendVisible: LiveData<Boolean> = messageText.map { !it.isNullOrBlank() }

    /**
     * The gift button gives way to the send button while there is text; the first showing is
     * animated until the user has opened the gifts once.
     */
    val isGiftsVisible: LiveData<VisibilityChange> = MediatorLiveData<VisibilityChange>().apply {
        // Recomputed when either the conversation or the text changes. Before setConversation,
        // giftsEnabled is false and the button stays hidden. The animate flag reads the preference
        // at each update but does not observe it, so a change shows up only on the next text or
        // conversation change. With gifts enabled, no text and gifts never opened, the result is
        // VisibilityChange(true, true).
        val update = {
            val giftsEnabled = conversation.value?.isGiftsEnabled == true
            value = VisibilityChange(giftsEnabled && messageText.value.isNullOrBlank(), !iconAnimatePreference.get())
        }
        addSource(conversation) { update() }
        addSource(messageText) { update() }
    }

    val inputError: LiveData<LiveDataEvent<String>> = _inputError

    val sendMessage: LiveData<ChatMessage?> = _sendMessage

    val startVideoCall: LiveData<String> = _startVideoCall

    val unableToVideoCallError: LiveData<Throwable> = _unableToVideoCallError

    val showRecharge: LiveData<Boolean> = _showRecharge

    val showGiftMaintenance: LiveData<Boolean> = _showGiftMaintenance

    val sendGiftErrorMessage: LiveData<SendGiftErrorMessage> = _sendGiftErrorMessage

    /**
     * A count of zero means the tooltip was never shown, so the icon takes the "new" look; any
     * higher count gives the default icon.
     */
    val videoCallChatIconType: LiveData<Int> = tooltipTimesShown.map {
        if (it == 0) VideoChatTooltipHelper.ICON_TYPE_NEW else VideoChatTooltipHelper.ICON_TYPE_DEFAULT
    }

    val videoCallChatTooltipTextType: LiveData<Int> = tooltipTimesShown.map {
        if (it == 0) VideoChatTooltipHelper.TEXT_TYPE_INTRODUCTION else VideoChatTooltipHelper.TEXT_TYPE_REMINDER
    }

    /**
     * The tooltip shows at most [MAX_VIDEO_CHAT_TOOLTIP_SHOWS] times, for a call button the user
     * may use.
     */
    val shouldShowVideoCallChatTooltip: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Runs on every source change. A source not yet set counts as not allowed, and a missing
        // count counts as zero. With the limit of 3, counts of 0, 1 and 2 let the tooltip show,
        // and a count of 3 stops it.
        val update = {
            value = conversation.value?.isVideoCallingEnabled == true &&
                videoCallingAllowed.value == true &&
                (tooltipTimesShown.value ?: 0) < MAX_VIDEO_CHAT_TOOLTIP_SHOWS
        }
        addSource(conversation) { update() }
        addSource(videoCallingAllowed) { update() }
        addSource(tooltipTimesShown) { update() }
    }

    /**
     * The callout shows once, after the tooltips are used up.
     */
    val shouldShowVideoCallChatCallout: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Picks up exactly where the tooltip stops. Both checks test the count against the same
        // limit under the same other conditions, so at most one of the tooltip and the callout is
        // true at any time.
        val update = {
            value = conversation.value?.isVideoCallingEnabled == true &&
                videoCallingAllowed.value == true &&
                (tooltipTimesShown.value ?: 0) >= MAX_VIDEO_CHAT_TOOLTIP_SHOWS &&
                calloutShown.value != true
        }
        addSource(conversation) { update() }
        addSource(videoCallingAllowed) { update() }
        addSource(tooltipTimesShown) { update() }
        addSource(calloutShown) { update() }
    }

    fun setConversation(
        threadId: String,
        farUserNetworkId: String,
        farUserNetwork: String,
        farUserName: String?,
        farUserGender: Gender?,
        isPhotosEnabled: Boolean,
        isGiftsEnabled: Boolean,
        isStickersEnabled: Boolean,
        isVideoCallingEnabled: Boolean
    ) {
        // Replacing the model re-emits every value derived from the conversation and re-runs the
        // gift, tooltip and callout checks.
        conversation.value = ConversationModel(
            threadId, farUserNetworkId, farUserNetwork, farUserName.orEmpty(), farUserGender,
            isPhotosEnabled, isGiftsEnabled, isStickersEnabled, isVideoCallingEnabled
        )
    }

    /**
     * Changes the typing state only when the text moves between blank and not blank. Non-blank
     * text switches any other state, such as PHOTO, GIFT or STICKER, to TEXT. Blank text clears
     * only TEXT, so emptying the field leaves a chosen photo, gift or sticker state in place.
     * Setting TEXT only when it differs avoids notifying observers again with the same value.
     */
    fun setMessageText(text: String) {
        messageText.value = text
        val status = _typingStatus.value
        if (text.isNotBlank()) {
            if (status != ConversationMessageType.TEXT) _typingStatus.value = ConversationMessageType.TEXT
        } else if (status == ConversationMessageType.TEXT) {
            _typingStatus.value = ConversationMessageType.NONE
        }
    }

    fun setKeyboardOpen(isOpen: Boolean) {
        keyboardOpen.value = isOpen
    }

    fun setIsInputEnabled(isEnabled: Boolean) {
        inputEnabled.value = isEnabled
    }

    fun setChatPresent(present: Boolean) {
        chatPresent.value = present
    }

    fun setFarUserIsBelranix(isBelranix: Boolean) {
        farUserIsBelranix.value = isBelranix
    }

    fun setInputError(error: String) {
        _inputError.value = LiveDataEvent(error)
    }

    /**
     * Sends the typed text, trimmed; blank text sends nothing.
     */
    fun sendMessage() {
        // For example, "  hi " goes out as "hi". The field is cleared only when something is
        // actually sent.
        val text = messageText.value?.trim()
        if (text.isNullOrEmpty()) return
        send(ChatMessage(ConversationMessageType.TEXT, text))
    }

    fun sendPhoto(payload: String) = send(ChatMessage(ConversationMessageType.PHOTO, payload))

    fun sendSticker(payload: String) = send(ChatMessage(ConversationMessageType.STICKER, payload))

    /**
     * A link from the keyboard (a GIF) is sent as is.
     */
    fun setLinkMessage(uri: Uri?) {
        // A null uri is ignored and leaves the text and the typing state as they were.
        uri ?: return
        send(ChatMessage(ConversationMessageType.GIF, uri.toString()))
    }

    fun selectPhoto() {
        _typingStatus.value = ConversationMessageType.PHOTO
    }

    fun selectGift() {
        // Records that gifts were opened, which turns off the gift button's animation at its next
        // visibility update.
        iconAnimatePreference.set(true)
        _typingStatus.value = ConversationMessageType.GIFT
    }

    /**
     * A second tap closes the stickers again.
     */
    fun selectSticker() {
        _typingStatus.value = if (_typingStatus.value == ConversationMessageType.STICKER) {
            ConversationMessageType.NONE
        } else {
            ConversationMessageType.STICKER
        }
    }

    fun cancelSelection() {
        // Goes back to TEXT rather than NONE while text remains in the field, so the typing state
        // matches what is typed.
        _typingStatus.value = if (messageText.value.isNullOrBlank()) ConversationMessageType.NONE else ConversationMessageType.TEXT
    }

    /**
     * Calls go only to users of this app with whom the user has a chat.
     */
    fun startVideoCall() {
        // The Belranix check comes before the chat check. Either failure is published to
        // unableToVideoCallError, and only when neither applies does the model's tmgUserId go to
        // startVideoCall.
        val model = conversation.value ?: return
        when {
            farUserIsBelranix.value == true -> _unableToVideoCallError.value = SnsVideoCallFarUserBelranixException()
            chatPresent.value != true -> _unableToVideoCallError.value = SnsVideoCallNoChatException()
            else -> _startVideoCall.value = model.tmgUserId
        }
    }

    fun onVideoChatTooltipShown() {
        // Increments the stored count and then publishes it. This re-runs the icon, text, tooltip
        // and callout values; at the third showing the tooltip turns off and the callout may
        // appear.
        val times = videoChatTooltipPreference.get() + 1
        videoChatTooltipPreference.set(times)
        tooltipTimesShown.value = times
    }

    fun setVideoCallChatCalloutShown() {
        // Stored so the callout stays hidden when the view model is created again, since
        // calloutShown is seeded from this preference, and published so it hides now.
        videoCallChatCalloutPreference.set(true)
        calloutShown.value = true
    }

    /**
     * Orders the gift for the far user of this thread; once it is sent, the gift message goes out.
     * A short balance opens the recharge, maintenance its dialog, and locked accounts or too many
     * gifts an error message.
     */
    fun sendGift(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo) {
        val model = conversation.value ?: return
        // A new order id for each call; the same id goes into the gift message, so the message
        // refers to this order.
        val orderId = UUID.randomUUID()
        // The order runs on the io scheduler, and its result is handled on the main thread, where
        // the live values may be set. Only a true result sends the gift message; false sends and
        // shows nothing. For a locked account, giftRecipientLocked picks which side is reported,
        // and the far user's name goes into the message either way. Any other error is only
        // logged, and only when appSpecifics.isDebugging is true.
        disposables.add(
            giftRepository.sendChatGift(
                orderId, product.id, model.tmgUserId, model.threadId, GIFT_SOURCE, product.purchaseValue, trackingInfo
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sent ->
                    if (sent) send(ChatMessage(UUID.fromString(product.id), orderId))
                }, { e ->
                    when (e) {
                        is InsufficientBalanceException -> _showRecharge.value = true
                        is TemporarilyUnavailableException -> _showGiftMaintenance.value = true
                        is AccountLockedException -> _sendGiftErrorMessage.value = SendGiftErrorMessage(
                            if (e.giftRecipientLocked) GiftErrorType.RECIPIENT_LOCKED else GiftErrorType.GIFTER_LOCKED,
                            model.farUserName
                        )
                        is LimitExceededException -> _sendGiftErrorMessage.value =
                            SendGiftErrorMessage(GiftErrorType.RATE_LIMITED, model.farUserName)
                        else -> if (appSpecifics.isDebugging) android.util.Log.e(TAG, "Unable to send chat gift", e)
                    }
                })
        )
    }

    /**
     * Publishes the message first, then clears the text, which hides the send button and lets the
     * gift button return. The typing state goes back to NONE whatever panel was open.
     */
    private fun send(message: ChatMessage) {
        _sendMessage.value = message
        messageText.value = ""
        _typingStatus.value = ConversationMessageType.NONE
    }

    override fun onCleared() {
        // Disposes the pending gift orders, so their results never reach this view model after it
        // is cleared.
        disposables.clear()
    }

    companion object {
        private const val TAG = "ConversationInputVM"
        private const val GIFT_SOURCE = "chat"
        /**
         * How many tooltip showings happen before the callout takes over.
         */
        private const val MAX_VIDEO_CHAT_TOOLTIP_SHOWS = 3
    }
}
