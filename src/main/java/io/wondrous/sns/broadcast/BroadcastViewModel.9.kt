package io.wondrous.sns.broadcast

import androidx.lifecycle.LiveData
import com.meetme.broadcast.VideoStreamer
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.settingsMenu.StreamerSettingsMenuUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowConfig
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.ViewerStreamingConfig
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics
import io.wondrous.sns.data.model.newGifterBonus.NewGifterBonusMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.feed2.BattleSide
import io.wondrous.sns.util.SingleEventLiveData
import kotlin.Pair
import kotlin.Unit
import sns.live.subs.data.SubscriberStatus
import sns.live.subs.nav.SubscriptionParams
import sns.option.Option
import sns.tags.data.model.Tag
import unnamed.MutableLiveDataCompat
import unnamed.Observable2
import unnamed.RxSingle
import unnamed.RxSubject

/**
 * Holds the broadcast screen state. The backing fields stay private and reach the view through
 * getters, most of them typed as LiveData or Observable2 so that observers do not get the mutable
 * type.
 */
@Suppress("MemberVisibilityCanBePrivate", "PrivatePropertyName")
class BroadcastViewModel : RxViewModel() {

    private var isBackgroundPauseEnabled = false
    private var loadingScreenDelayInMillis: Long = 0L
    /**
     * Stays null until a config is assigned; viewerVideoEncoderConfiguration throws while it is
     * null.
     */
    private var viewerStreamingConfig: ViewerStreamingConfig? = null
    private val metadataRepository: MetadataRepository
    private val profileRepository: ProfileRepository
    private val streamerSettingsMenuUseCase: StreamerSettingsMenuUseCase
    private val isBattleInCooldownSubject: RxSubject<Boolean>
    private val createdBouncerLiveData: MutableLiveDataCompat<*>
    private val guestStreamCooldown: MutableLiveDataCompat<*>
    private val newGifterBonusSubject: RxSubject<NewGifterBonusMessage>
    private val lastUserWarning: MutableLiveDataCompat<*>
    private val magicMenuButtonEnabledLiveData: MutableLiveDataCompat<Boolean>
    private val magicMenuConfigLiveData: MutableLiveDataCompat<MagicMenuConfig>
    private val nextDateAcceptedDateMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateContestantEndMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateContestantStartMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateEndedMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateLoveMeterUpdatedMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateMetadataLiveData: MutableLiveDataCompat<*>
    private val nextDateQueueUpdatedMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateStartedMessageLiveData: MutableLiveDataCompat<*>
    private val nextDateUpdatedMessageLiveData: MutableLiveDataCompat<*>
    private val refreshedBroadcasts: MutableLiveDataCompat<*>
    private val rewardedVideoTooltipLiveData: MutableLiveDataCompat<*>
    private val showContentGuidelinesForViewerLiveData: MutableLiveDataCompat<*>
    private val showEditDescriptionLiveData: MutableLiveDataCompat<*>
    private val showHostAppProfileLiveData: MutableLiveDataCompat<*>
    private val showMiniProfileLiveData: MutableLiveDataCompat<*>
    private val streamDescriptionChangedLiveData: MutableLiveDataCompat<*>
    private val tagsDistinctSelectedStream: Observable2<List<Tag>>
    private val topFansLiveData: MutableLiveDataCompat<*>
    /**
     * Typed Void, so it carries no payload and only signals that the event happened.
     */
    private val unauthorizedLiveData: SingleEventLiveData<Void>
    private val viewerResponseLiveData: MutableLiveDataCompat<*>
    private val topStreamerBadgeUrl: MutableLiveDataCompat<*>
    private val topStreamerLearnMoreUrl: MutableLiveDataCompat<*>
    /**
     * Null until an order is assigned; getPollsStreamerButtonsOrder passes the null through to
     * callers.
     */
    private var pollsStreamerButtonsOrder: List<String>? = null
    private val showLeftBattlerGiftMenu: Observable2<Unit>
    private val showRightBattlerGiftMenu: Observable2<Unit>
    private val incompatibleTypeObservable: Observable2<Int>
    private val streamerConfig: LiveData<StreamerOverflowConfig>
    private val tagsEnabled: Observable2<Boolean>
    private val viewersOverflowMenuSort: LiveData<*>
    private val nextBroadcastEvent: LiveData<*>
    private val showEditDescriptionError: LiveData<*>
    private val viewerTipGiftsEnabled: Observable2<Boolean>
    private val mirrorStatus: Observable2<Boolean>
    private val streamerSettings: LiveData<*>
    private val streamerEffects: LiveData<*>
    private val localeAudioStreamMuteStatus: LiveData<Boolean>
    private val leftStreamerMuteVisible: Observable2<Boolean>
    private val rightStreamerMuteVisible: Observable2<Boolean>
    private val sendGiftError: Observable2<Throwable>
    private val showVipUpgradeNotification: Observable2<SnsBadgeTier>
    private val showVipUpsell: Observable2<Unit>
    private val streamerTooltips: LiveData<*>
    private val reportBroadcaster: Observable2<Boolean>
    private val isBattlesCooldownPlacementEnabled: Observable2<Boolean>
    private val shouldUpdateCooldownButtonState: Observable2<Boolean>
    private val isBroadcastInactive: Observable2<Boolean>
    private val spotlightRank: Observable2<Int>
    private val newSubscriberAlert: Observable2<String>
    private val spotlightPillVisible: Observable2<Boolean>
    private val spotlightMessageQueueClean: Observable2<Unit>
    private val openOtherUserChallenges: Observable2<UserInfo>
    private val openBattlerChallenges: Observable2<UserInfo>
    private val spotlightRealtimeMessage: Observable2<RealtimeMessage>
    /**
     * An empty Option stands for no known status, so the stream never has to carry a null.
     */
    private val subscriberStatus: Observable2<Option<SubscriberStatus>>
    private val showFavoritesNotificationsSnackbar: Observable2<BroadcastNotificationsToast>
    private val hideFavoritesNotificationsSnackbar: Observable2<Unit>
    private val showSubscriptionTooltipPrompt: Observable2<TooltipPrompt>
    private val trackTooltipPromptInteraction: Observable2<String>
    private val remoteVideoStreamType: Observable2<Pair<Int, VideoStreamer.StreamType>>
    private val navigateToSubscribePurchase: Observable2<SubscriptionParams>
    private val showFeatureNotAvailableWhileBroadcasting: Observable2<Unit>
    private val streamPromptManagerConfig: Observable2<StreamPromptManagerConfig>
    /**
     * Option gives a third state: an empty value is distinct from an explicit false.
     */
    private val showSubscribeView: Observable2<Option<Boolean>>
    private val rsvpBadgeImageUrl: Observable2<String>
    private val showRsvpInfoUrl: Observable2<String>
    private val toggleSubOnlyChat: Observable2<Boolean>
    private val isBattleTopFansListEnabled: Observable2<Boolean>
    private val showInStreamSubscribeButtonAnimation: Observable2<Unit>
    private val showBattlesCooldownSubscribeButtonAnimation: Observable2<BattleSide>
    private val shouldForceSwitchStreamerCameraToFront: Observable2<Boolean>

    fun getIncompatible(): LiveData<Int> {
        return LiveDataUtils.toLiveDataStream(incompatibleTypeObservable)
    }

    fun getLastKnownStreamerButtonsOrder(): List<String>? {
        // Reads the current value without observing it. The result is null until streamerConfig
        // holds a value, and also when that value carries no sort order.
        return streamerConfig.value?.streamerButtonsSortOrder
    }

    fun getLeftStreamerMuteVisible(): Observable2<Boolean> {
        return leftStreamerMuteVisible
    }

    fun getLoadingScreenDelayInMillis(): Long {
        return loadingScreenDelayInMillis
    }

    fun getLocaleAudioStreamMuteStatus(): LiveData<Boolean> {
        return localeAudioStreamMuteStatus
    }

    fun getNewBouncerCreated(): LiveData<*> {
        return createdBouncerLiveData
    }

    fun getViewerStreamCooldown(): LiveData<*> {
        return guestStreamCooldown
    }

    fun getUserWarning(): LiveData<*> {
        return lastUserWarning
    }

    fun getMagicMenuButtonEnabled(): LiveData<Boolean> {
        return magicMenuButtonEnabledLiveData
    }

    fun getMagicMenuConfig(): LiveData<MagicMenuConfig> {
        return magicMenuConfigLiveData
    }

    fun getMirrorStatus(): Observable2<Boolean> {
        return mirrorStatus
    }

    fun getNextBroadcastEvent(): LiveData<*> {
        return nextBroadcastEvent
    }

    fun getNextDateAcceptedDateMessage(): LiveData<*> {
        return nextDateAcceptedDateMessageLiveData
    }

    fun getNextDateContestantEndMessage(): LiveData<*> {
        return nextDateContestantEndMessageLiveData
    }

    fun getNextDateContestantStartMessage(): LiveData<*> {
        return nextDateContestantStartMessageLiveData
    }

    fun getNextDateEndedMessage(): LiveData<*> {
        return nextDateEndedMessageLiveData
    }

    fun getNextDateLoveMeterUpdatedMessage(): LiveData<*> {
        return nextDateLoveMeterUpdatedMessageLiveData
    }

    fun getNextDateMetadata(): LiveData<*> {
        return nextDateMetadataLiveData
    }

    fun getNextDateQueueUpdatedMessage(): LiveData<*> {
        return nextDateQueueUpdatedMessageLiveData
    }

    fun getNextDateStartedMessage(): LiveData<*> {
        return nextDateStartedMessageLiveData
    }

    fun getNextDateUpdatedMessage(): LiveData<*> {
        return nextDateUpdatedMessageLiveData
    }

    fun getRefreshedBroadcastsRequest(): LiveData<*> {
        return refreshedBroadcasts
    }

    fun getReportBroadcaster(): Observable2<Boolean> {
        return reportBroadcaster
    }

    fun getRewardedVideoTooltip(): LiveData<*> {
        return rewardedVideoTooltipLiveData
    }

    fun getRightStreamerMuteVisible(): Observable2<Boolean> {
        return rightStreamerMuteVisible
    }

    fun getSendGiftError(): Observable2<Throwable> {
        return sendGiftError
    }

    fun getShowContentGuidelinesForViewer(): LiveData<*> {
        return showContentGuidelinesForViewerLiveData
    }

    fun getShowEditDescription(): LiveData<*> {
        return showEditDescriptionLiveData
    }

    fun getShowEditDescriptionError(): LiveData<*> {
        return showEditDescriptionError
    }

    fun getShowHostAppProfile(): LiveData<*> {
        return showHostAppProfileLiveData
    }

    fun getShowMiniProfile(): LiveData<*> {
        return showMiniProfileLiveData
    }

    fun getShowVipUpgradeNotification(): Observable2<SnsBadgeTier> {
        return showVipUpgradeNotification
    }

    fun getShowVipUpsell(): Observable2<Unit> {
        return showVipUpsell
    }

    fun getStreamDescriptionChanged(): LiveData<*> {
        return streamDescriptionChangedLiveData
    }

    fun getStreamerConfig(): LiveData<StreamerOverflowConfig> {
        return streamerConfig
    }

    fun getStreamerEffects(): LiveData<*> {
        return streamerEffects
    }

    fun getStreamerSettings(): LiveData<*> {
        return streamerSettings
    }

    fun getStreamerTooltips(): LiveData<*> {
        return streamerTooltips
    }

    fun getTopFans(): LiveData<*> {
        return topFansLiveData
    }

    fun getUnauthorized(): LiveData<Void> {
        return unauthorizedLiveData
    }

    fun getViewerResponse(): LiveData<*> {
        return viewerResponseLiveData
    }

    fun getViewerTipGiftsEnabled(): Observable2<Boolean> {
        return viewerTipGiftsEnabled
    }

    fun getViewersOverflowMenuSort(): LiveData<*> {
        return viewersOverflowMenuSort
    }

    /**
     * Only a true from tagsEnabled reaches switchMap, so a later false does not end a tag
     * subscription opened by an earlier true. Empty lists are dropped as well, so subscribers only
     * ever see non-empty selections and never a cleared one.
     */
    fun getSelectedStreamTags(): Observable2<List<Tag>> {
        return tagsEnabled
            .filter { it }
            .switchMap { tagsDistinctSelectedStream }
            .filter { it.isNotEmpty() }
    }

    /**
     * Pair order is (broadcaster, viewer). The getter builds a new mapped stream on every read, so
     * keep the returned instance rather than reading the property again for each subscription.
     */
    val isFavoriteCountEnabled: Observable2<Pair<Boolean, Boolean>>
        get() = liveConfig.map { cfg ->
            val favoritesCfg = cfg.favorites
            Pair<Boolean, Boolean>(favoritesCfg.broadcaster, favoritesCfg.viewer)
        }

    /**
     * Emits the goals flag each time liveConfig emits. As with the other computed properties here,
     * every read builds a fresh chain.
     */
    val isGoalsEnabled: Observable2<Boolean>
        get() = liveConfig.map { cfg -> cfg.goals }
            .map { goalConfig -> goalConfig.isEnabled }

    val isTopStreamerEnabled: Observable2<Boolean>
        get() = topStreamerConfig.map { it.isEnabled }

    fun getTopStreamerBadgeUrl(): MutableLiveDataCompat<*> {
        return topStreamerBadgeUrl
    }

    fun getTopStreamerLearnMoreUrl(): MutableLiveDataCompat<*> {
        return topStreamerLearnMoreUrl
    }

    fun getPollsStreamerButtonsOrder(): List<String>? {
        return pollsStreamerButtonsOrder
    }

    fun getShowLeftBattlerGiftMenu(): Observable2<Unit> {
        return showLeftBattlerGiftMenu
    }

    fun getShowRightBattlerGiftMenu(): Observable2<Unit> {
        return showRightBattlerGiftMenu
    }

    // Connected while at least one stream subscription is held
    val isConnected: Boolean
        get() = subscriptionDisposables.size() > 0

    /**
     * Before any mute status has been posted the value is null, which reads as not muted.
     */
    val isLocaleAudioStreamMuted: Boolean
        get() = localeAudioStreamMuteStatus.value ?: false

    /**
     * The !! throws a NullPointerException while viewerStreamingConfig is still null, so read this
     * only after a viewer streaming config has been assigned.
     */
    val viewerVideoEncoderConfiguration: String?
        get() = viewerStreamingConfig!!.videoProfile

    /**
     * Returns the metrics synchronously from the repository, unlike the RxSingle-based profile
     * lookups.
     */
    fun getMetrics(broadcastId: String): BroadcastMetrics {
        return metadataRepository.getBroadcastMetrics(broadcastId)
    }

    fun getMiniProfile(parseUserId: String, broadcastId: String?): RxSingle<SnsMiniProfile> {
        return profileRepository.getMiniProfile(parseUserId, broadcastId)
    }

    fun getMiniProfileFromNetworkUserId(@TmgUserId userId: String): RxSingle<SnsMiniProfile> {
        // Passes null as the broadcast id, so unlike getMiniProfile this lookup carries no
        // broadcast context.
        return profileRepository.getMiniProfileFromNetworkUserId(userId, null)
    }

    fun getNewGifterBonus(): Observable2<NewGifterBonusMessage> {
        // hide() lets callers observe the bonus messages but stops them from casting back to the
        // subject and pushing values into it.
        return newGifterBonusSubject.hide()
    }

    fun giftAudioClicked() {
        streamerSettingsMenuUseCase.onToggleGiftAudio()
    }

    fun hasTouchUp(): Boolean {
        // Comparing with true treats both false and a not-yet-set null as off.
        val magicMenuEnabled = magicMenuButtonEnabledLiveData.value == true
        val config: MagicMenuConfig? = magicMenuConfigLiveData.value
        // All four checks must hold: the button flag is on, a config exists, the config is
        // enabled, and its order list contains the exact, case-sensitive key "touchUp".
        return magicMenuEnabled && config != null && config.enabled && config.order.contains("touchUp")
    }

    fun isBackgroundPauseEnabled(): Boolean {
        return isBackgroundPauseEnabled
    }

    fun isBattleInCooldown(isInCooldown: Boolean) {
        // This is an input, not a query: the reported cooldown state is pushed into
        // isBattleInCooldownSubject for its subscribers.
        isBattleInCooldownSubject.onNext(isInCooldown)
    }

    fun isMuteIconVisible(): Observable2<Boolean> {
        return isMuteIconVisible
    }

    fun isPollEnabled(): Boolean {
        return isPollEnabled
    }

    fun isReportConfirmationEnabled(): Boolean {
        return isReportConfirmationEnabled
    }

    fun isRsvpBadgeVisible(): Observable2<Boolean> {
        return isRsvpBadgeVisible
    }

    fun isSubOnlyChatEnabled(): Observable2<Boolean> {
        return isSubOnlyChatEnabled
    }

    fun isSubscribedToLeftStreamer(): Observable2<Boolean> {
        return isSubscribedToLeftStreamer
    }

    fun isSubscribedToRightStreamer(): Observable2<Boolean> {
        return isSubscribedToRightStreamer
    }

    fun isTabbedAccountRechargeEnabled(): Boolean {
        return isTabbedAccountRechargeEnabled
    }

    fun isTopFansInMultiGuestEnabled(): Boolean {
        return isTopFansInMultiGuestEnabled
    }

    fun isTopFansInStreamEnabled(): Boolean {
        return isTopFansInStreamEnabled
    }

    fun isHdStreamQualityToggleVisible(): Observable2<Boolean> {
        return isHdStreamQualityToggleVisible
    }

    fun isLeaderboardEnabledForViewer(): LiveData<*> {
        return isLeaderboardEnabledForViewer
    }

    fun isConsumablesOverflowMenuItemEnabledForViewer(): LiveData<*> {
        return isConsumablesOverflowMenuItemEnabledForViewer
    }

    fun isChallengesOverflowMenuItemEnabledForViewer(): LiveData<*> {
        return isChallengesOverflowMenuItemEnabledForViewer
    }

    internal fun isViewer(): Observable2<Boolean> {
        return isViewer
    }

    fun isBattlesCooldownPlacementEnabled(): Observable2<Boolean> {
        return isBattlesCooldownPlacementEnabled
    }

    fun getShouldUpdateCooldownButtonState(): Observable2<Boolean> {
        return shouldUpdateCooldownButtonState
    }

    fun isBroadcastInactive(): Observable2<Boolean> {
        return isBroadcastInactive
    }

    fun getSpotlightRank(): Observable2<Int> {
        return spotlightRank
    }

    fun getNewSubscriberAlert(): Observable2<String> {
        return newSubscriberAlert
    }

    fun getSpotlightPillVisible(): Observable2<Boolean> {
        return spotlightPillVisible
    }

    fun getSpotlightMessageQueueClean(): Observable2<Unit> {
        return spotlightMessageQueueClean
    }

    fun getOpenOtherUserChallenges(): Observable2<UserInfo> {
        return openOtherUserChallenges
    }

    fun getOpenBattlerChallenges(): Observable2<UserInfo> {
        return openBattlerChallenges
    }

    fun getSpotlightRealtimeMessage(): Observable2<RealtimeMessage> {
        return spotlightRealtimeMessage
    }

    fun getSubscriberStatus(): Observable2<Option<SubscriberStatus>> {
        return subscriberStatus
    }

    fun getShowFavoritesNotificationsSnackbar(): Observable2<BroadcastNotificationsToast> {
        return showFavoritesNotificationsSnackbar
    }

    fun getHideFavoritesNotificationsSnackbar(): Observable2<Unit> {
        return hideFavoritesNotificationsSnackbar
    }

    fun getShowSubscriptionTooltipPrompt(): Observable2<TooltipPrompt> {
        return showSubscriptionTooltipPrompt
    }

    fun getTrackTooltipPromptInteraction(): Observable2<String> {
        return trackTooltipPromptInteraction
    }

    fun getRemoteVideoStreamType(): Observable2<Pair<Int, VideoStreamer.StreamType>> {
        return remoteVideoStreamType
    }

    fun getNavigateToSubscribePurchase(): Observable2<SubscriptionParams> {
        return navigateToSubscribePurchase
    }

    fun getShowFeatureNotAvailableWhileBroadcasting(): Observable2<Unit> {
        return showFeatureNotAvailableWhileBroadcasting
    }

    fun getStreamPromptManagerConfig(): Observable2<StreamPromptManagerConfig> {
        return streamPromptManagerConfig
    }

    fun getShowSubscribeView(): Observable2<Option<Boolean>> {
        return showSubscribeView
    }

    fun getRsvpBadgeImageUrl(): Observable2<String> {
        return rsvpBadgeImageUrl
    }

    fun getShowRsvpInfoUrl(): Observable2<String> {
        return showRsvpInfoUrl
    }

    fun getToggleSubOnlyChat(): Observable2<Boolean> {
        return toggleSubOnlyChat
    }

    fun isBattleTopFansListEnabled(): Observable2<Boolean> {
        return isBattleTopFansListEnabled
    }

    fun getShowInStreamSubscribeButtonAnimation(): Observable2<Unit> {
        return showInStreamSubscribeButtonAnimation
    }

    fun getShowBattlesCooldownSubscribeButtonAnimation(): Observable2<BattleSide> {
        return showBattlesCooldownSubscribeButtonAnimation
    }

    fun getShouldForceSwitchStreamerCameraToFront(): Observable2<Boolean> {
        return shouldForceSwitchStreamerCameraToFront
    }

}
