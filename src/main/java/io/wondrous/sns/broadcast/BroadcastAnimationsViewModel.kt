/*
 * Turns incoming gift messages into animation media and decides when each matching chat or
 * streamer message is revealed. displayGiftMessage builds a GiftMessage and then takes one of two
 * paths. In the normal path it adds a GiftAnimation to a priority queue, which the animations
 * stream drains each time the behavior subject fires. In the battle path it publishes a battle
 * animation event and holds back the reveal in a per-key queue until a set frame index starts. The
 * start and end callbacks reach the index closures built by the top-level helpers through the
 * media tag, and values from liveConfig must arrive before the lateinit and notNull fields are
 * read.
 */
package io.wondrous.sns.broadcast

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.GiftChatMessage
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.PublicChatConfig
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.data.model.gifts.BattlesAttack
import io.wondrous.sns.data.model.gifts.BattlesHeal
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import java.util.ArrayDeque
import java.util.PriorityQueue
import java.util.Queue
import javax.inject.Inject
import kotlin.properties.Delegates

import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel.GiftMessage
import io.wondrous.sns.data.model.gifts.ProductOptions
import io.wondrous.sns.ui.views.lottie.CustomMediaProperties
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.MysteryWheelMediaProperties
import io.wondrous.sns.ui.views.lottie.RiveAnimationMedia
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia
import unnamed.LabelRange
import io.wondrous.sns.ui.views.lottie.toAnimationMediaList
import androidx.collection.ArrayMap
import io.wondrous.sns.livechat.participantAvatarUrl
import io.wondrous.sns.livechat.participantName

/**
 * Acts as the AnimationMediaCallbacks for the player, so its start and end overrides forward
 * playback progress back into the reveal closures.
 */
class BroadcastAnimationsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val loFiAnimationMessagePreferenceHelper: LoFiAnimationMessagePreferenceHelper
) : RxViewModel(), AnimationMediaCallbacks {

    /**
     * Lateinit, so calling onAnimatingMessageQueued before the first config emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var publicChatConfig: PublicChatConfig

    private var riveEnabled: Boolean = false
    private var viewerGiftAudioEnabled: Boolean = false

    /**
     * Reading this before config arrives throws IllegalStateException, but it is only read when
     * the product uses the lo-fi animation, because the && in displayGiftMessage short-circuits.
     */
    private var loFiCoolDownInMillis by Delegates.notNull<Long>()
    private val showLoFiAnimationToast = MutableLiveData<LiveDataEvent<Boolean>>()

    /**
     * The default Unit lets a new subscriber to animations drain at once anything queued before it
     * subscribed.
     */
    private val incomingGiftMessageSubject = BehaviorSubject.createDefault(Unit)
    /**
     * Five is only the initial capacity, not a limit. The order comes from
     * GiftAnimation.compareTo: higher priority first, then the older timestamp.
     */
    internal val queue = PriorityQueue<GiftAnimation>(5)
    private var streamerGiftAudioEnabled = true

    /**
     * This is a Map of key-senderId + receiverId + productId + winningId -> queue of [GiftMessage]s
     */
    private val battleGiftRevealQueue = ArrayMap<String, Queue<GiftMessage>>()

    /**
     * While true, battle gifts with a delayed reveal wait in battleGiftRevealQueue. Setting it
     * false flushes them, and setBattleEnded sets it back to true.
     */
    private var shouldQueueBattleGiftReveal = true

    private val _battleAnimations = MutableLiveData<LiveDataEvent<GiftAnimation>>()
    val battleAnimations: LiveData<LiveDataEvent<GiftAnimation>> = _battleAnimations

    private val _battleMessages =  MutableLiveData<LiveDataEvent<GiftMessage>>()
    val battleMessages: LiveData<LiveDataEvent<GiftMessage>> = _battleMessages

    private val giftAnimationQueueEmptySubj = PublishSubject.create<Unit>()
    val animationQueueEmpty: Observable<Unit> = giftAnimationQueueEmptySubj.hide()

    init {
        // Observed on the main thread, so these fields are written on the same thread as the
        // @MainThread methods that read them.
        disposables += configRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loFiCoolDownInMillis = it.loFiAnimationToastCoolDownMillis
                viewerGiftAudioEnabled = it.giftAudioEnabledForViewer
                publicChatConfig = it.publicChatConfig
                riveEnabled = it.riveEnabled
            }
    }

    /**
     * Each signal takes a snapshot of the queue's current size through toList and removes the head
     * once per element, ignoring the element itself. This way items come out in priority order:
     * with A at priority 1 and B at priority 3 queued, B is emitted before A.
     */
    val animations: Observable<GiftAnimation> = incomingGiftMessageSubject
        .switchMap {
            Observable.fromIterable(queue.toList())
                .map { queue.remove() }
        }

    /**
     * Starts false, becomes true on any animation start, and after each end takes the negation of
     * the player's queue-empty flag.
     */
    private val isPlayingOrHasQueuedAnimationsSubj = BehaviorSubject.createDefault(false)
    val isPlayingOrHasQueuedAnimations: Observable<Boolean> = isPlayingOrHasQueuedAnimationsSubj

    private val _streamerAnimatingMessages =  MutableLiveData<LiveDataEvent<GiftMessage>>()
    val streamerAnimatingMessages: LiveData<LiveDataEvent<GiftMessage>> = _streamerAnimatingMessages

    private val _chatMessages =  MutableLiveData<LiveDataEvent<ChatMessage>>()
    val chatMessages: LiveData<LiveDataEvent<ChatMessage>> = _chatMessages

    /**
     * Builds the key shared by playForBattle, which stores held messages, and
     * onBattleAnimationStarted, which takes them out again.
     */
    private fun animationKey(message: GiftMessage): String {
        return createAnimationKey(
            senderId = message.snsGiftMessage.senderNetworkUserId,
            receiverId = message.snsGiftMessage.destinationUserId,
            productId = message.gift.id,
            winningId = message.snsGiftMessage.giftAward?.winningId
        )
    }

    private fun createAnimationKey(
        @TmgUserId senderId: String?,
        @TmgUserId receiverId: String?,
        productId: String,
        winningId: String?
    ): String {
        // String templates turn null parts into the text "null". For example, sender s1, no
        // receiver, product p and no winning id give s1nullpnull.
        return "$senderId$receiverId$productId$winningId"
    }

    /**
     * When no media can be built, for example a non-premium gift without a winning id, the battle
     * message is revealed at once.
     */
    private fun displayBattleMessage(message: GiftMessage) {
        val animation = message.createAnimation(onBattleAnimationStarted(), riveEnabled)
        if (animation != null) {
            playForBattle(animation, message)
        } else {
            revealBattleGift(message)
        }
    }

    private fun isForUser(snsGiftMessage: SnsGiftMessage, userDetails: SnsUserDetails?): Boolean {
        return if (userDetails != null) snsGiftMessage.destinationUserId == userDetails.tmgUserId else false
    }

    /**
     * The closure is called for each indexed start or end, but it acts only when the index equals
     * the product's reveal index, so the message is revealed once at that point.
     */
    @MainThread
    private fun onAnimationStarted(): (GiftMessage, Int) -> Unit = onAnimationStarted@{ animationMessage, frameIndex ->
        if (animationMessage.gift.giftRevealAnimationStartIndex != frameIndex) {
            return@onAnimationStarted
        }

        if (animationMessage.isForGuest) {
            _chatMessages.value = LiveDataEvent(animationMessage.chatGiftMessage)
        } else {
            _streamerAnimatingMessages.value = LiveDataEvent(animationMessage)
        }
    }

    /**
     * Takes one held message for this key and reveals it. If the key was already flushed or
     * cleared, dequeueAndApply finds nothing and the call does nothing.
     */
    private fun onBattleAnimationStarted(): (GiftMessage, Int) -> Unit = onBattleAnimationStarted@{ animationMessage, frameIndex ->
        if (animationMessage.gift.giftRevealAnimationStartIndex != frameIndex) {
            return@onBattleAnimationStarted
        }

        dequeueAndApply(battleGiftRevealQueue, animationKey(animationMessage)) { message ->
            revealBattleGift(message)
        }
    }

    @MainThread
    private fun playForBattle(animation: AnimationMedia, message: GiftMessage) {
        // A reveal is held only while queueing is on and the product has a reveal index above
        // zero. Otherwise the chat and battle messages go out before the animation event.
        if (shouldQueueBattleGiftReveal && message.gift.messageRevealDelayed()) {
            battleGiftRevealQueue.getOrPut(animationKey(message)) { ArrayDeque() }.add(message)
        } else {
            revealBattleGift(message)
        }

        // Without a destination user id no battle animation is published, but the message is still
        // revealed or held as decided above.
        message.snsGiftMessage.destinationUserId?.let { receiverUserId ->
            val event = LiveDataEvent<GiftAnimation>(
                GiftAnimation(
                    productId = message.gift.id,
                    receiverUserId = receiverUserId,
                    animation = animation,
                    isForGuest = message.isForGuest,
                    battlesAttack = message.gift.battlesAttack,
                    battlesHeal = message.gift.battlesHeal
                )
            )
            _battleAnimations.value = event
        }
    }

    /**
     * A battle reveal always posts to both the chat stream and the battle message stream, whatever
     * isForGuest is.
     */
    @MainThread
    fun revealBattleGift(message: GiftMessage) {
        _chatMessages.value = LiveDataEvent(message.chatGiftMessage)
        _battleMessages.value =  LiveDataEvent(message)
    }

    /**
     * Guest-targeted gifts go to chat, all others to the streamer animating stream, the same split
     * as onAnimationStarted.
     */
    private fun revealGiftMessage(message: GiftMessage) {
        if (message.isForGuest) {
            _chatMessages.value = LiveDataEvent(message.chatGiftMessage)
        } else {
            _streamerAnimatingMessages.value = LiveDataEvent(message)
        }
    }

    fun displayGiftMessage(
        chatGiftMessage: GiftChatMessage,
        snsGiftMessage: SnsGiftMessage,
        guestDetails: SnsUserDetails?,
        isBroadcasting: Boolean,
        product: VideoGiftProduct,
        isInBattle: Boolean
    ) {
        // Messages with empty text or no participant are dropped without any animation or reveal.
        if (!snsGiftMessage.text.isNullOrEmpty() && snsGiftMessage.participant != null) {
            // The toast depends on the device flag and on the helper's cooldown check, and shown()
            // records the display so the cooldown starts again.
            if (product.isLoFiAnimationUsedForThisDevice &&
                loFiAnimationMessagePreferenceHelper.shouldShow(loFiCoolDownInMillis)
            ) {
                loFiAnimationMessagePreferenceHelper.shown()
                showLoFiAnimationToast.value = LiveDataEvent(true)
            }

            // Audio follows the streamer toggle when broadcasting (true until
            // onStreamerGiftAudioChanged) and the config viewer flag otherwise.
            val message = GiftMessage(
                chatGiftMessage = chatGiftMessage,
                snsGiftMessage = snsGiftMessage,
                gift = product,
                guest = guestDetails,
                isBroadcasting = isBroadcasting,
                isForGuest = isForUser(snsGiftMessage, guestDetails),
                withAudio = if (isBroadcasting) streamerGiftAudioEnabled else viewerGiftAudioEnabled
            )
            if (isInBattle) displayBattleMessage(message) else displayGiftMessage(message)
        }
    }

    fun onShowLoFiAnimationToast(): LiveData<LiveDataEvent<Boolean>> = showLoFiAnimationToast

    fun onAnimatingMessageQueued(chatMessage: ChatMessage, multiplier: Int) {
        // With suppression enabled and a threshold of 5, a multiplier of 3 is dropped while a
        // multiplier of 5 is posted.
        if (publicChatConfig.isGiftMessageSuppressionEnabled && publicChatConfig.maxGiftMessagesInChatThreshold > multiplier) {
            return
        }
        _chatMessages.value = LiveDataEvent(chatMessage)
    }

    /**
     * If the tag holds a two-argument function, it is called with true, which the index helpers
     * below turn into index + 1, marking the end of that media.
     */
    override fun onAnimationEnded(media: AnimationMedia, isQueueEmpty: Boolean) {
        (media.tag as? ((AnimationMedia, Boolean) -> Unit))?.invoke(media, true)
        isPlayingOrHasQueuedAnimationsSubj.onNext(!isQueueEmpty)
    }

    override fun onAnimationFailed(media: AnimationMedia, throwable: Throwable?) = Unit

    override fun onFrameMarkerStart(media: AnimationMedia, marker: LabelRange, frame: Float) = Unit

    /**
     * Feeds animationQueueEmpty. It is also called directly when a gift has no media at all.
     */
    fun onAnimationQueueEmpty() {
        giftAnimationQueueEmptySubj.onNext(Unit)
    }

    fun onStreamerGiftAudioChanged(enabled: Boolean) {
        streamerGiftAudioEnabled = enabled
    }

    // battle methods
    fun setBattleEnded() {
        // Held messages are discarded here without being revealed, unlike
        // setShouldQueueBattleGiftReveal(false), which reveals them first.
        battleGiftRevealQueue.clear()
        setShouldQueueBattleGiftReveal(true)
    }

    fun setShouldQueueBattleGiftReveal(shouldQueue: Boolean) {
        shouldQueueBattleGiftReveal = shouldQueue
        if (!shouldQueue) {
            // Flushing reveals every held message at once, key by key in map iteration order and
            // in arrival order within each key.
            battleGiftRevealQueue.forEach { (_, messages) -> messages.forEach { revealBattleGift(it) } }
            battleGiftRevealQueue.clear()
        }
    }

    /**
     * Calls the tag closure with false, so the reported index is the media's own position in its
     * list.
     */
    override fun onAnimationStarted(media: AnimationMedia) {
        (media.tag as? ((AnimationMedia, Boolean) -> Unit))?.invoke(media, false)
        isPlayingOrHasQueuedAnimationsSubj.onNext(true)
    }

    @MainThread
    private fun displayGiftMessage(message: GiftMessage) {
        // The start closure is attached only when the reveal is delayed. Otherwise the media gets
        // no indexed callback.
        val isMessageRevealDelayed = message.gift.messageRevealDelayed()

        val giftAnimation = message.createAnimation(
            onAnimationStartIndexed = if (isMessageRevealDelayed) onAnimationStarted() else null,
            riveEnabled = riveEnabled
        )

        if (giftAnimation != null) {
            // Only messages with a destination user id are queued. The signal that follows makes
            // the animations stream drain the queue.
            message.snsGiftMessage.destinationUserId?.let { receiverUserId ->
                queue.add(
                    GiftAnimation(
                        productId = message.gift.id,
                        receiverUserId = receiverUserId,
                        animation = giftAnimation,
                        isForGuest = message.isForGuest
                    )
                )
                incomingGiftMessageSubject.onNext(Unit)
            }

            // A message without a delayed reveal is revealed now. A delayed one waits for
            // onAnimationStarted to see its reveal index.
            if (!message.gift.messageRevealDelayed()) {
                revealGiftMessage(message)
            }
        } else {
            // With no media, the queue-empty signal fires and the message is revealed at once.
            onAnimationQueueEmpty()
            revealGiftMessage(message)
        }
    }

    /**
     * The timestamp is a constructor property, so two otherwise equal messages created at
     * different milliseconds are not equal.
     */
    data class GiftMessage(
        val chatGiftMessage: GiftChatMessage,
        val snsGiftMessage: SnsGiftMessage,
        val gift: VideoGiftProduct,
        val guest: SnsUserDetails?,
        val isBroadcasting: Boolean,
        val isForGuest: Boolean,
        val withAudio: Boolean,
        private val timestamp: Long = System.currentTimeMillis()
    ) {
        override fun toString(): String {
            return gift.id
        }
    }

    data class GiftAnimation(
        val productId: String,
        val receiverUserId: String,
        val animation: AnimationMedia,
        val isForGuest: Boolean,
        val battlesAttack: BattlesAttack? = null,
        val battlesHeal: BattlesHeal? = null,
        private val timestamp: Long = System.currentTimeMillis()
    ) : Comparable<GiftAnimation> {

        override fun toString(): String {
            return productId
        }

        /**
         * The comparison of priorities is reversed so that higher priority sorts first. For
         * example, priority 5 comes before 2, and ties go to the smaller, earlier timestamp.
         */
        override fun compareTo(other: GiftAnimation): Int {
            return other.animation.priority.compareTo(animation.priority).let { comparing ->
                if (comparing == 0) timestamp.compareTo(other.timestamp) else comparing
            }
        }
    }
}

/**
 * Removes and processes the head of the queue for the key, then drops the key once its queue is
 * empty. It returns that queue, or null when the key is absent.
 */
private fun <T> dequeueAndApply(
    map: ArrayMap<String, Queue<T>>,
    key: String,
    process: (T) -> Unit
): Queue<T>? {
    val q = map[key]
    q?.let {
        process(it.remove())
        if (it.isEmpty()) {
            map.remove(key)
        }
    }
    return q
}

/**
 * Returns true if the given product has its reveal animation index defined. False otherwise.
 */
private fun VideoGiftProduct.messageRevealDelayed() = giftRevealAnimationStartIndex > 0

/**
 * Only premium products get media. A sequence built from the product is tried first, then Lottie
 * unless Rive is enabled and a Rive URL exists. The result is null when none of these applies.
 */
private fun createAnimation(
    product: VideoGiftProduct,
    message: GiftMessage,
    withSound: Boolean,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null,
    riveEnabled: Boolean = false
): AnimationMedia? = when {
    product.isPremium -> {
        createSequentialMedia(product, message, withSound, null, onAnimationStartIndexed)
            ?: if (!riveEnabled || product.riveAnimationUrl == null) {
                // Lottie
                product.lottieAnimationUrl?.let { url ->
                    LottieAnimationMedia.fromUrl(
                        url,
                        if (withSound) product.soundUrl else null,
                        onAnimationStartIndexed?.let { onAnimationStartSingleAnimation(message, it) },
                        product.purchaseValue.amount.toInt())
                        .also {
                            // Customizable gifts get text, avatar and name properties on top of
                            // the single animation.
                            if (message.snsGiftMessage.type == "customizable-gift") {
                                it.properties = createCustomProperties(message)
                            }
                        }
                }
            } else {
                // Rive
                product.riveAnimationUrl?.let { url ->
                    RiveAnimationMedia.fromUrl(
                        url,
                        if (withSound) product.soundUrl else null,
                        onAnimationStartIndexed?.let { onAnimationStartSingleAnimation(message, it) },
                        product.purchaseValue.amount.toInt())
                        .also {
                            if (message.snsGiftMessage.type == "customizable-gift") {
                                it.properties = createCustomProperties(message)
                            }
                        }
                }
            }
    }
    else -> null
}

/**
 * Maps a start or end in a sequence to a flat index. For the second media in the list, its start
 * reports 1 and its end reports 2.
 */
private fun onAnimationStart(
    message: GiftMessage,
    mediaList: List<AnimationMedia>,
    onAnimationStartIndexed: (GiftMessage, Int) -> Unit
): (AnimationMedia, Boolean) -> Unit {
    return { media: AnimationMedia, hasSound: Boolean ->
        onAnimationStartIndexed(
            message,
            media.animationIndex(mediaList) + (if (hasSound) 1 else 0)
        )
    }
}

/**
 * A single animation reports 0 at its start and 1 at its end, so a reveal index of 1 reveals the
 * message when the animation ends.
 */
private fun onAnimationStartSingleAnimation(
    message: GiftMessage,
    onAnimationStartIndexed: (GiftMessage, Int) -> Unit
): (AnimationMedia, Boolean) -> Unit {
    return { _: AnimationMedia, withSound: Boolean ->
        onAnimationStartIndexed(message, if (withSound) 1 else 0)
    }
}

/**
 * A sequence is located by its first media. indexOf returns -1 when the media is not in the list.
 */
private fun AnimationMedia.animationIndex(mediaList: List<AnimationMedia>): Int = when (this) {
    is LottieAnimationMedia -> mediaList.indexOf(this)
    is RiveAnimationMedia -> mediaList.indexOf(this)
    is SequenceAnimationMedia -> mediaList.indexOf(this.firstMedia)
    else -> mediaList.indexOf(this)
}

/**
 * Returns null when the product yields no media list, so the caller falls back to single Lottie or
 * Rive media.
 */
private fun createSequentialMedia(
    product: VideoGiftProduct,
    message: GiftMessage,
    withSound: Boolean,
    optionId: String?,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): SequenceAnimationMedia? {
    return product.toAnimationMediaList(withSound, optionId)?.let { mediaList ->
        val sequence = SequenceAnimationMedia(
            mediaList,
            onAnimationStartIndexed?.let { onAnimationStart(message, mediaList, it) },
            product.purchaseValue.amount.toInt())
        return sequence
    }
}

/**
 * Missing text, avatar or name become empty strings.
 */
private fun createCustomProperties(message: GiftMessage) = CustomMediaProperties(
    message.snsGiftMessage.customizableText ?: "",
    message.chatGiftMessage.participantAvatarUrl ?: "",
    message.chatGiftMessage.participantName ?: "")

/**
 * Gifts with a winning id are tried as a sequence built for that option, with mystery wheel
 * properties when the product has options. Without a winning id, or without a sequence, the code
 * falls back to createAnimation.
 */
fun BroadcastAnimationsViewModel.GiftMessage.createAnimation(
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null,
    riveEnabled: Boolean = false
): AnimationMedia? {
    val winningId = snsGiftMessage.giftAward?.winningId
    return winningId?.let { id ->
        createSequentialMedia(gift, this, withAudio, id, onAnimationStartIndexed)?.also {
            gift.productOptions?.let { productOptions ->
                it.properties = tryCreateMysteryWheelProperties(id, productOptions)
            }
        }
    }
        ?: createAnimation(gift, this, withAudio, onAnimationStartIndexed, riveEnabled)
}

/**
 * Splits option thumbnails into the winner and the rest. For groups a(ta), b(tb) and c(no
 * thumbnail) with winner b, the result is [ta] with winning thumbnail tb.
 */
private fun tryCreateMysteryWheelProperties(
    winningId: String,
    options: ProductOptions
): MysteryWheelMediaProperties? {
    val thumbnails = mutableListOf<String>()
    var winningThumbnail: String? = null
    options.optionsAsList.forEach { group ->
        group.thumbnail?.let {
            // Groups without a thumbnail are skipped. If several groups match the winning id, the
            // last one wins.
            if (group.id == winningId) winningThumbnail = it else thumbnails.add(it)
        }
    }
    // Properties are returned only when a winning thumbnail was found and at least one other
    // thumbnail exists.
    if (thumbnails.isNotEmpty() && winningThumbnail != null) {
        return MysteryWheelMediaProperties(thumbnails, winningThumbnail!!)
    }
    return null
}
