/*
 * Drives the live chat input bar by turning user actions pushed into subjects into UI state
 * streams and one-shot LiveDataEvent streams. Config, the streamer-subscriptions feature flag and
 * the viewer's subscription status combine into chatType, which gates outgoing messages and
 * shoutouts. A message goes through outgoingMessageOption, then a duplicate check, then the chat
 * repository. A gift goes through outgoingGift into sentGift and splits into a success stream and
 * several per-error streams. Until onBroadcastChanged supplies a broadcast,
 * currentBroadcastSubject holds an empty Option, so streamerId is empty and no new gifter bonus is
 * stored.
 */
package io.wondrous.sns.chat.input

import androidx.core.os.bundleOf
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.meetme.utils.rxjava.emit
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.chat.ShoutoutBalanceUseCase
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference
import io.wondrous.sns.chat.shoutouts.ShoutoutsTooltipShownPreference
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.NewGifterBonusConfig
import io.wondrous.sns.data.config.ShoutoutsConfig
import io.wondrous.sns.data.exception.GuidelineViolationException
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.LimitExceededException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.giftorders.AccountLockedException
import io.wondrous.sns.data.exception.giftorders.GiftInvalidException
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.gifts.NewGifterPreference
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.tracking.TrackingEvent

import javax.inject.Inject

import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption

/**
 * Constructor parameters without val are used only while the stream fields below are built. The
 * private vals are also used later, in methods and subscriptions.
 */
class ChatInputViewModel @Inject constructor(
    giftsRepository: GiftsRepository,
    chatRepository: ChatRepository,
    economyManager: SnsEconomyManager,
    configRepository: ConfigRepository,
    profileRepository: ProfileRepository,
    private val giftsIconAnimatePreference: SnsGiftsIconAnimatePreference,
    private val shoutoutsTooltipShownPreference: ShoutoutsTooltipShownPreference,
    private val tracker: SnsTracker,
    private val broadcastTracker: BroadcastTracker,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val shoutoutBalanceUseCase: ShoutoutBalanceUseCase,
    inventoryRepository: InventoryRepository,
    private val newGifterPreference: NewGifterPreference,
    snsFeatures: SnsFeatures
) : RxViewModel() {

    /**
     * Last message text seen by isMessageSuppressed, whether or not that send was suppressed.
     */
    internal var lastMessage: String? = null
    /**
     * Number of consecutive repeats of lastMessage after its first send. It is 0 for a new text
     * and is reported in the duplicate-message tracking event.
     */
    internal var duplicateMessageCount: Int = 0

    /**
     * Starts as false so isOffersTooltipEnabled can emit as soon as the offers config arrives.
     */
    private val battleEnabledSubject = BehaviorSubject.createDefault(false) // Updated by updateBattleEnabled()

    /**
     * Has no default value, so while subscriptions are enabled chatType emits nothing until
     * updateSubOnlyChatEnabled has been called at least once.
     */
    private val isSubOnlyChatEnabledSubject = BehaviorSubject.create<Boolean>() // Updated by updateSubOnlyChatEnabled()
    private val onSubscriptionClickedSubject = PublishSubject.create<Unit>()

    private val giftButtonClick: Subject<Unit> = PublishSubject.create()
    /**
     * Starts with an empty Option so the streams built from it emit before any broadcast is set.
     */
    private val currentBroadcastSubject: Subject<Option<SnsVideo>> =
        BehaviorSubject.createDefault<Option<SnsVideo>>(Option.empty())
    private val outgoingMessage: Subject<OutgoingMessage> = PublishSubject.create()
    private val outgoingGift: Subject<OutgoingGift> = PublishSubject.create()

    /**
     * Each outgoing gift becomes one SentGiftResult. flatMapSingle lets sends overlap. share()
     * makes the success and error branches use one upstream subscription, so a gift is not sent
     * once per branch.
     */
    private val sentGift: Observable<SentGiftResult> = outgoingGift
        .flatMapSingle(ChatInputViewModelSentGift1(giftsRepository, this))
        .share()

    /**
     * replay(1).refCount() keeps a single upstream subscription while anyone observes and hands
     * the latest config to late subscribers. The subscription is dropped when the last subscriber
     * leaves.
     */
    private val economyConfig: Observable<EconomyConfig> =
        configRepository.economyConfig
            .replay(1)
            .refCount()

    private val liveConfig: Observable<LiveConfig> =
        configRepository.liveConfig
            .replay(1)
            .refCount()

    private val subscriptionsConfig: Observable<StreamerSubscriptionConfig> =
        liveConfig
            .map { it.streamerSubscriptionConfig }
            .replay(1)
            .refCount()

    /**
     * The feature flag is read once, at construction, so a later change is not seen by this
     * ViewModel.
     */
    private val isSubscriptionsActive: Observable<Boolean> =
        Observable.just(snsFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))

    private val isSubscriptionsEnabled: Observable<Boolean> = isSubscriptionsActive
        .switchIfTrue { subscriptionsConfig.map { it.enabled } }
        .replay(1)
        .refCount()

    /**
     * A null anywhere in userDetails?.user?.objectId becomes an empty Option rather than an error.
     */
    private val streamerId: Observable<Option<String>> = currentBroadcastSubject
        .switchIfDefinedOrElseEmptyOption { broadcast ->
            Observable.just(broadcast.userDetails?.user?.objectId.toOption())
        }
        .replay(1)
        .refCount()

    /**
     * Looks up the repository status for the current streamer on the io scheduler. A failed lookup
     * or a missing subscribed value becomes empty, and the final map turns any empty Option into
     * false, so errors read as not subscribed.
     */
    private val isSubscribedToStreamer: Observable<Boolean> = isSubscriptionsEnabled
        .switchIfTrueOrElseEmptyOption { streamerId }
        .switchIfDefinedOrElseEmptyOption { streamerId ->
            subscriptionsRepository.status(streamerId)
                .subscribeOn(Schedulers.io())
                .map { status -> status.subscribed.toOption() }
                .onErrorReturnItem(Option.empty())
        }
        .map { if (it.isDefined()) it.get() else false }
        .replay(1)
        .refCount()

    /**
     * switchMap drops the inner combineLatest when subscriptions turn off and emits DEFAULT
     * instead. distinctUntilChanged then suppresses repeated equal chat types.
     */
    val chatType: Observable<ChatType> = isSubscriptionsEnabled
        .switchMap { isEnabled ->
            if (isEnabled) {
                // Emits only after both inputs have a value. For example, sub-only on with
                // subscribed false gives DISABLED, sub-only on with subscribed true gives
                // SUBSCRIBER, and sub-only off gives DEFAULT whatever the status.
                Observable.combineLatest(
                    isSubscribedToStreamer,
                    isSubOnlyChatEnabledSubject
                ) { isSubscribedToStreamer, isSubOnlyChatEnabled ->
                    when {
                        // Broadcaster has not turned on sub-only chat
                        !isSubOnlyChatEnabled -> ChatType.DEFAULT
                        // Broadcaster has enabled sub-only chat and viewer IS subbed to streamer
                        isSubOnlyChatEnabled && isSubscribedToStreamer -> ChatType.SUBSCRIBER
                        // Broadcaster has enabled sub-only chat and viewer is NOT subbed to streamer
                        else -> ChatType.DISABLED
                    }
                }
            } else {
                Observable.just(ChatType.DEFAULT)
            }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    private val outgoingNewGifterBonus: Subject<Unit> = PublishSubject.create()

    private val newGifterBonusConfig: Observable<NewGifterBonusConfig> = liveConfig
        .map { it.newGifterBonusConfig }

    /**
     * Each trigger restarts the chain through switchMap. The chain waits for a defined, active
     * broadcast that passes ChatInputViewModelSentNewGifterBonus11, then zips it with the bonus
     * config and the user's inventory. zip pairs items by position, so the first Triple uses the
     * first item from each source.
     */
    private val sentNewGifterBonus: Completable = outgoingNewGifterBonus
        .switchMap {
            currentBroadcastSubject
                .defined()
                .filter { it.isActive }
                .filter(ChatInputViewModelSentNewGifterBonus11)
                .let {
                    Observable.zip(
                        it,
                        newGifterBonusConfig,
                        inventoryRepository.getUserInventory()
                    ) { broadcast, newGifterBonusConfig, userInventory ->
                        Triple(broadcast, newGifterBonusConfig, userInventory)
                    }
                }
        }
        .switchMapCompletable(ChatInputViewModelSentNewGifterBonus2(giftsRepository))

    private val shoutoutsConfig: Observable<ShoutoutsConfig> =
        liveConfig
            .map { it.shoutoutsConfig }
            .replay(1)
            .refCount()

    /**
     * When config enables shoutouts, the value comes from the balance. onErrorReturn turns a
     * failed lookup into 0, which maps to false, and a balance of 1 or more maps to true.
     */
    private val isShoutoutsEnabled: Observable<Boolean> = shoutoutsConfig
        .map { it.isEnabled }
        .switchIfTrue {
            shoutoutBalanceUseCase
                .getBalance()
                .onErrorReturn { 0L }
                .map { it > 0 }
        }
        .replay(1)
        .refCount()

    /**
     * For example, enabled with chatType SUBSCRIBER or DEFAULT gives true, while enabled with
     * DISABLED gives false.
     */
    val showShoutouts: Observable<Boolean> = Observable
        .combineLatest(isShoutoutsEnabled, chatType) { isShoutoutsEnabled, chatType ->
            when {
                isShoutoutsEnabled.not() -> false
                else -> chatType != ChatType.DISABLED
            }
        }
        .replay(1)
        .refCount()

    /**
     * The shown-preference is read for each value that passes, so onShoutoutsTooltipShown affects
     * the next emission, not one already delivered.
     */
    val showShoutoutsTooltip: Observable<Boolean> = showShoutouts
        .switchIfTrue {
            shoutoutsConfig
                .map { it.tooltipConfig.isEnabled }
        }
        .map { showTooltip ->
            showTooltip && shoutoutsTooltipShownPreference.get().not()
        }

    /**
     * share() without replay means a subscriber that joins after the config was emitted sees only
     * later values.
     */
    val isGiftsEnabled: Observable<Boolean> = economyConfig
        .map { it.isGiftsEnabled }
        .share()

    // Whether video gifts were refreshed; an update is remembered in the animate preference
    private val giftsUpdated: Observable<Boolean> = giftsRepository.getGiftsRefreshedStatus(GiftSource.VIDEO)
        .map { status ->
            if (status.hasUpdate) {
                // A fresh update is stored so the icon keeps animating until showGiftMenu opens
                // the menu and clears the flag.
                giftsIconAnimatePreference.set(true)
                true
            } else {
                // With no new update, the stored flag decides, so an update that was not yet
                // viewed still animates.
                giftsIconAnimatePreference.get()
            }
        }
        .subscribeOn(Schedulers.io())

    private val isOffersEnabled: Observable<Boolean> = economyConfig
        .map { it.purchaseConfig.offersConfig.isEnabled }

    /**
     * For example, offers disabled and a battle active gives true; both off gives false.
     */
    internal val isOffersTooltipEnabled: Observable<Boolean> = Observable
        .combineLatest(isOffersEnabled, battleEnabledSubject) { isOffersEnabled: Boolean, isBattleEnabled: Boolean ->
            when {
                isOffersEnabled -> true
                isBattleEnabled -> true
                else -> false
            }
        }
        .distinctUntilChanged()

    // Stored state of the gift icon animation
    private val toggleGiftIconForPreference: Observable<Boolean> = Observable.just(giftsIconAnimatePreference.get())

    /**
     * Each true from isGiftsEnabled starts another subscription to giftsUpdated, and flatMap keeps
     * the earlier ones running.
     */
    private val toggleGiftIconForGiftUpdates: Observable<Boolean> = isGiftsEnabled
        .filter { it }
        .flatMap { giftsUpdated }

    /**
     * isGiftsInMaintenance is declared further down, but it is read only inside this lambda when a
     * click arrives, after construction has finished. The menu opens (true) only when gifts are
     * not in maintenance.
     */
    val showGiftMenu: Observable<LiveDataEvent<Boolean>> = giftButtonClick
        .flatMap { isGiftsInMaintenance }
        .map { LiveDataEvent(!it) }
        .doOnNext {
            if (it.peekContent()) {
                // Opening the menu clears the stored animate flag.
                giftsIconAnimatePreference.set(false)
            }
        }

    /**
     * An opened menu emits false, which is later filtered out. A click blocked by maintenance
     * emits true, which animates the icon.
     */
    private val toggleGiftIconForMenu: Observable<Boolean> = showGiftMenu.map { !it.peekContent() }

    private val toggleGiftIconUpdates: Observable<Boolean> = Observable.merge(
        toggleGiftIconForGiftUpdates,
        toggleGiftIconForMenu
    )

    // Animates the gift button when a new set of products becomes available
    val toggleGiftIconAnimation: Observable<Boolean> = Observable
        .concat(toggleGiftIconForPreference, toggleGiftIconUpdates)
        .filter { it }

    /**
     * defer reads the maintenance state again on each subscription, which happens once per gift
     * click.
     */
    private val isGiftsInMaintenance: Observable<Boolean> = Observable
        .defer { Observable.just(economyManager.isInMaintenance) }

    val characterLimit: Observable<Int> = liveConfig
        .map { it.publicChatConfig.characterLimit }

    /**
     * Used by isMessageSuppressed; only the first value is taken for each message.
     */
    private val duplicateMessageThreshold: Observable<Int> = liveConfig
        .map { it.publicChatConfig.getDuplicateMessageThreshold() }

    /**
     * withLatestFrom drops a message sent before chatType has emitted. With DISABLED chat the
     * message becomes an empty Option, which showSubscriptionPurchase turns into a subscription
     * offer instead of a send.
     */
    private val outgoingMessageOption: Observable<Option<OutgoingMessage>> = outgoingMessage
        .withLatestFrom(chatType) { msg, chatType ->
            if (chatType == ChatType.DISABLED) Option.empty<OutgoingMessage>() else msg.toOption()
        }
        .replay(1)
        .refCount()

    /**
     * Example with threshold 2: the first "hi" sets the count to 0 and is not suppressed, the
     * second gives 1 and is not suppressed, and the third gives 2 and is suppressed. With
     * threshold 0 or 1, every repeat is suppressed because count > 0 is also required. A different
     * text resets the count, and a config error gives false.
     */
    private fun isMessageSuppressed(message: String): Observable<Boolean> = duplicateMessageThreshold
        .take(1)
        .map { threshold ->
            if (message == lastMessage) {
                duplicateMessageCount++
            } else {
                lastMessage = message
                duplicateMessageCount = 0
            }
            duplicateMessageCount > 0 && duplicateMessageCount >= threshold
        }
        .onErrorReturn { false }

    /**
     * Emits the streamer id when a message was blocked by DISABLED chat or the subscription view
     * was tapped, and only if a streamer id is defined.
     */
    val showSubscriptionPurchase: Observable<String> = isSubscriptionsEnabled.switchIfTrueOrEmpty {
        Observable.merge(
            outgoingMessageOption
                .filter { it.isEmpty() }
                .map { Unit },
            onSubscriptionClickedSubject
        )
            .withLatestFrom(streamerId) { _, idOption -> idOption }
            .defined()
    }

    /**
     * share() gives the error, clear-input and send branches one suppression check per message.
     * Each extra subscriber would otherwise call isMessageSuppressed again and increase
     * duplicateMessageCount.
     */
    private val outgoingMessageWithSuppression: Observable<Pair<OutgoingMessage, Boolean>> = outgoingMessageOption
        .filter { it.isDefined() }
        .map { it.get() }
        .flatMap { videoMessage ->
            isMessageSuppressed(videoMessage.message)
                .map { videoMessage to it }
        }
        .share()

    val showDuplicateMessageError: Observable<LiveDataEvent<Boolean>> = outgoingMessageWithSuppression
        .map { LiveDataEvent(it.second) }
        .doOnNext { event ->
            if (event.peekContent()) {
                // The count is read after isMessageSuppressed has already updated it for this
                // message.
                tracker.track(TrackingEvent.DUPLICATE_CHAT_MESSAGE_SENT, bundleOf("count" to duplicateMessageCount))
            }
        }

    /**
     * The input is cleared only for messages that were not suppressed.
     */
    val clearInput: Observable<LiveDataEvent<Boolean>> = outgoingMessageWithSuppression
        .map { LiveDataEvent(!it.second) }

    /**
     * Only messages that were not suppressed reach the chat repository.
     */
    private val sentMessage: Observable<SentMessage> = outgoingMessageWithSuppression
        .filter { !it.second }
        .flatMapSingle(ChatInputViewModelSentMessage2(chatRepository))
        .toResult()
        .success()
        .share()

    /**
     * Emits the repository's chat message for sent messages that pass
     * ChatInputViewModelShowCensoredChatMessageError1.
     */
    val showCensoredChatMessageError: Observable<LiveDataEvent<SnsChatMessage>> = sentMessage
        .filter(ChatInputViewModelShowCensoredChatMessageError1)
        .map { LiveDataEvent(it.chatMessage) }

    /**
     * Each successful gift also calls sendNewGifterBonus.
     */
    private val sentGiftSuccess: Observable<SentGiftResult.Success> = sentGift
        .ofType(SentGiftResult.Success::class.java)
        .doOnNext { sendNewGifterBonus() }
        .share()

    /**
     * True only when a broadcast is set and the stored preference matches the current user id and
     * that broadcast's id with hasBonus true. switchMap re-reads the preference for each new user
     * and broadcast pair.
     */
    private val hasNewGifterBonus: Observable<Boolean> = Observable.combineLatest(
        profileRepository.getCurrentUser().toObservable(),
        currentBroadcastSubject
    ) { currentUser, currentBroadcast -> currentUser to currentBroadcast }
        .switchMap { (currentUser, currentBroadcast) ->
            newGifterPreference.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { info ->
                    currentBroadcast.isDefined() &&
                        info.myUserId == currentUser.objectId &&
                        info.broadcastId == currentBroadcast.get().objectId &&
                        info.hasBonus == true
                }
        }

    val showGiftSent: Observable<LiveDataEvent<VideoGiftProduct>> = sentGiftSuccess
        .map { LiveDataEvent(it.gift.product) }

    private val sentGiftError: Observable<SentGiftResult.Error> = sentGift
        .ofType(SentGiftResult.Error::class.java)
        .share()

    /**
     * mapErrorEvent emits for every gift error, with true only for the matching kind. The other
     * error streams work the same way.
     */
    val showGiftsUnavailableError: Observable<LiveDataEvent<Boolean>> = sentGiftError
        .mapErrorEvent { it == SendGiftError.MAINTENANCE }

    /**
     * Emits only for balance errors. The value tells whether the product's send limitation is
     * Limited.
     */
    val showInsufficientBalanceError: Observable<LiveDataEvent<Boolean>> = sentGiftError
        .filter { it.error == SendGiftError.INSUFFICIENT_BALANCE }
        .map { LiveDataEvent(it.gift.product.sendLimitation is SendLimitation.Limited) }

    /**
     * Emits for every gift error. A missing first name becomes an empty string.
     */
    val showRecipientAccountLockedError: Observable<LiveDataEvent<Pair<String, Boolean>>> = sentGiftError
        .map { (gift, error) ->
            val recipientName = gift.broadcast.userDetails?.firstName.orEmpty()
            val isRecipientLocked = error == SendGiftError.RECIPIENT_LOCKED
            LiveDataEvent(recipientName to isRecipientLocked)
        }

    val showGifterAccountLockedError: Observable<LiveDataEvent<Boolean>> = sentGiftError
        .mapErrorEvent { it == SendGiftError.SENDER_LOCKED }

    val showGiftRateLimitExceededError: Observable<LiveDataEvent<Boolean>> = sentGiftError
        .mapErrorEvent { it == SendGiftError.RATE_LIMIT_EXCEEDED }

    val showGuidelineViolationError: Observable<LiveDataEvent<Boolean>> = sentGiftError
        .mapErrorEvent { it == SendGiftError.GUIDELINE_VIOLATION }

    val showUnknownSentGiftError: Observable<LiveDataEvent<Boolean>> = sentGiftError
        .mapErrorEvent { it == SendGiftError.UNKNOWN }

    private val inputClosed: Subject<Unit> = PublishSubject.create()
    /**
     * Uses the latest gifts-enabled value at the moment input closes. A close before the economy
     * config arrives emits nothing.
     */
    val closeGiftDialogs: Observable<LiveDataEvent<Boolean>> = inputClosed
        .withLatestFrom(isGiftsEnabled) { _, isEnabled -> LiveDataEvent(isEnabled) }

    /**
     * Both subscriptions are registered with addDisposable, so they live as long as the ViewModel.
     */
    init {
        // Remember a newly available new gifter bonus for the current broadcast
        addDisposable(
            inventoryRepository.onNewGifterBonusAvailable()
                .withLatestFrom(
                    profileRepository.getCurrentUser().toObservable(),
                    currentBroadcastSubject
                ) { _, myUser, currentVideo -> myUser to currentVideo }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (myUser, currentVideo) ->
                    if (currentVideo.isDefined()) {
                        // Stored only when a broadcast is set. withLatestFrom also drops
                        // availability signals that arrive before the user and the broadcast have
                        // emitted.
                        newGifterPreference.set(
                            NewGifterPreference.BroadcastInformation(
                                myUserId = myUser.objectId,
                                broadcastId = currentVideo.get().objectId,
                                hasBonus = true
                            )
                        )
                    }
                }
        )

        // Clear information about new gifter
        addDisposable(
            sentNewGifterBonus.subscribe(
                {
                    // Runs when sentNewGifterBonus completes.
                    newGifterPreference.removeNewGifterBonus()
                },
                { _: Throwable ->
                    // Errors are ignored
                    javaClass.simpleName.take(23)
                }
            )
        )
    }

    /**
     * Each call starts a new subscription. It waits for an enabled bonus config and a true
     * hasNewGifterBonus, then signals outgoingNewGifterBonus, which restarts the send chain in
     * sentNewGifterBonus.
     */
    private fun sendNewGifterBonus() {
        newGifterBonusConfig
            .filter { it.enabled }
            .switchMap { hasNewGifterBonus }
            .filter { it }
            .subscribe { outgoingNewGifterBonus.emit() }
    }

    /**
     * AccountLockedException splits on giftRecipientLocked, and any exception not listed maps to
     * UNKNOWN.
     */
    internal fun mapError(e: Throwable): SendGiftError {
        return when (e) {
            is TemporarilyUnavailableException -> SendGiftError.MAINTENANCE
            is GiftInvalidException -> SendGiftError.INVALID_GIFT
            is InsufficientBalanceException -> SendGiftError.INSUFFICIENT_BALANCE
            is AccountLockedException -> when {
                e.giftRecipientLocked -> SendGiftError.RECIPIENT_LOCKED
                else -> SendGiftError.SENDER_LOCKED
            }
            is LimitExceededException -> SendGiftError.RATE_LIMIT_EXCEEDED
            is GuidelineViolationException -> SendGiftError.GUIDELINE_VIOLATION
            else -> SendGiftError.UNKNOWN
        }
    }

    /**
     * Maps each error to an event that carries whether it matches, so non-matching errors still
     * emit false.
     */
    private fun Observable<SentGiftResult.Error>.mapErrorEvent(matches: (SendGiftError) -> Boolean): Observable<LiveDataEvent<Boolean>> {
        return this.map { LiveDataEvent(matches(it.error)) }
    }

    /**
     * Pushes the gift into the pipeline, then attaches a tracking subscriber that reports the
     * product passed here. value is the amount truncated to Int and price is the amount as Double,
     * so 4.99 gives 4 and 4.99. Null category tags become an empty list.
     */
    fun onSendGift(broadcast: SnsVideo, product: VideoGiftProduct, trackingInfo: ProductTrackingInfo, customizableText: String? = null) {
        outgoingGift.onNext(OutgoingGift(broadcast, product, trackingInfo, customizableText))

        sentGiftSuccess
            .subscribe {
                tracker.track(TrackingEvent.GIFT_SENT, bundleOf(
                    "item_name" to product.name,
                    "value" to product.purchaseValue.amount.toInt(),
                    "price" to product.purchaseValue.amount.toDouble(),
                    "currency" to product.purchaseValue.currencyCode,
                    "categories" to (product.categoryTags ?: listOf())
                ))
            }
    }

    /**
     * Tracking uses the broadcast and text carried by the SentMessage result rather than the
     * arguments.
     */
    fun onSendMessage(broadcast: SnsVideo, message: String) {
        outgoingMessage.onNext(OutgoingMessage(broadcast, message))

        sentMessage
            .subscribe { sentMessage ->
                broadcastTracker.onChatMessageSent(sentMessage.broadcast, sentMessage.message)
            }
    }

    fun onBroadcastChanged(broadcast: Option<SnsVideo>) {
        // Feeds streamerId, the new gifter bonus checks and the bonus-availability handler in
        // init.
        currentBroadcastSubject.onNext(broadcast)
    }

    fun onChatSubscriptionViewClicked() {
        // Leads to showSubscriptionPurchase when a streamer id is defined.
        onSubscriptionClickedSubject.onNext(Unit)
    }

    fun onGiftButtonClicked() {
        // Each click re-checks maintenance before the menu is shown.
        giftButtonClick.onNext(Unit)
    }

    fun onInputClosed() {
        inputClosed.onNext(Unit)
    }

    fun onShoutoutsTooltipShown() {
        // Read by showShoutoutsTooltip, so later tooltip values are false.
        shoutoutsTooltipShownPreference.set(true)
    }

    fun updateBattleEnabled(enabled: Boolean) {
        // Feeds isOffersTooltipEnabled.
        battleEnabledSubject.onNext(enabled)
    }

    fun updateSubOnlyChatEnabled(enabled: Boolean) {
        // Required before chatType can emit while subscriptions are enabled.
        isSubOnlyChatEnabledSubject.onNext(enabled)
    }

    /**
     * Success carries the gift for showGiftSent; Error carries the mapped kind for the error
     * streams.
     */
    internal sealed class SentGiftResult {
        data class Success(val gift: OutgoingGift, val success: Boolean) : SentGiftResult()
        data class Error(val gift: OutgoingGift, val error: SendGiftError) : SentGiftResult()
    }

    /**
     * One gift request; customizableText is optional.
     */
    internal data class OutgoingGift(val broadcast: SnsVideo, val product: VideoGiftProduct, val productTrackingInfo: ProductTrackingInfo, val customizableText: String? = null)

    /**
     * One chat send request; message is the raw input, compared by isMessageSuppressed.
     */
    internal data class OutgoingMessage(val broadcast: SnsVideo, val message: String)

    /**
     * Result of a completed send; chatMessage is what the repository returned.
     */
    internal data class SentMessage(
        val broadcast: SnsVideo,
        val message: String,
        val chatMessage: SnsChatMessage
    )

    /**
     * Each value has its own error stream except INVALID_GIFT, which produces only false events
     * from the streams that use mapErrorEvent.
     */
    enum class SendGiftError {
        GUIDELINE_VIOLATION,
        INSUFFICIENT_BALANCE,
        INVALID_GIFT,
        MAINTENANCE,
        RATE_LIMIT_EXCEEDED,
        RECIPIENT_LOCKED,
        SENDER_LOCKED,
        UNKNOWN
    }
}
