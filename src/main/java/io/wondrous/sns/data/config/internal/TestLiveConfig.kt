/*
 * Supplies a fixed LiveConfig through one internal data class whose constructor parameters
 * override every property of that interface and each carry a default, so calling the constructor
 * with no arguments yields a complete configuration. Grouped settings for the favorites, chat-list
 * and nearby marquees, join notifications, next-date buttons and streamer history are built as
 * nested objects inside those defaults. The list-valued settings fix the order of feed tabs and
 * payment types. No state is shared and no call order is needed; because it is a data class, any
 * single value can be replaced by a named argument or by copy() while the rest keep their
 * defaults.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ChatListMarqueeConfig
import io.wondrous.sns.data.config.FavoritesMarqueeConfig
import io.wondrous.sns.data.config.JoinNotificationsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.NearbyMarqueeConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.SnsHeartIcon
import io.wondrous.sns.data.config.StreamerHistoryConfig
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType

/**
 * A default is evaluated each time the constructor runs without that argument, so each such
 * instance gets newly built nested config objects. The favorites marquee's
 * maxBroadcastTimeInMillis is worked out left to right: 24 × 60 × 60 gives the Int 86,400, and
 * multiplying by 1000L widens it to the Long 86,400,000 ms, one day. Of the top-level Boolean
 * flags, only onscreen messaging, the two streaming cooldown checks and first-time buyer default
 * to false.
 */
internal data class TestLiveConfig(
    override val isStreamDescriptionEnabled: Boolean = true,
    override val streamDescriptionMaxLength: Int = 140,
    override val isFavoritesCountOnStreamEnabledForViewer: Boolean = true,
    override val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean = true,
    override val isStreamerToolsMenuEnabled: Boolean = true,
    override val streamerToolsMinDiamonds: Int = 1000,
    override val isBlockUsersListEnabled: Boolean = true,
    override val isMiniProfileNewDesignEnabled: Boolean = true,
    override val isChatNotifyNewCommentsEnabled: Boolean = true,
    override val isGuestGiftingEnabled: Boolean = true,
    override val isStreamerMonthlyBonusEnabled: Boolean = true,
    override val streamerMonthlyBonusMinDiamonds: Int = 1000,
    override val streamerMonthlyBonusMaxDaysToCheckPayment: Int = 10,
    override val isStreamerMonthlyBonusHistoryEnabled: Boolean = true,
    override val isUserWarningEnabled: Boolean = true,
    override val favoritesMarqueeConfig: FavoritesMarqueeConfig = FavoritesMarqueeConfig(
        enabled = true,
        favoritedMeCount = 5,
        latestFavoritesVisibleMax = 3,
        countdownEnabled = true,
        maxBroadcastTimeInMillis = 24 * 60 * 60 * 1000L
    ),
    override val chatListMarqueeConfig: ChatListMarqueeConfig = ChatListMarqueeConfig(
        enabled = true,
        tierOneMinSpentInLastMonth = 10,
        tierOneFavoritesMinCount = 5,
        tierOneFavoritesOrder = "trending"
    ),
    override val joinNotificationsConfig: JoinNotificationsConfig = JoinNotificationsConfig(
        enabled = true,
        includesFavorites = true,
        includesFollowing = true
    ),
    override val heartIcon: SnsHeartIcon = SnsHeartIcon("heartIconSender", "icon"),
    override val isOnscreenMessagingEnabled: Boolean = false,
    override val nextDateConfig: NextDateConfig = NextDateConfig(
        isEnabled = true,
        streamerButtonsSort = LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT,
        isStartButtonEnabled = true
    ),
    override val nearbyMarqueeConfig: NearbyMarqueeConfig = NearbyMarqueeConfig(
        enabled = true,
        tierOneMinSpentAllTime = 10,
        tierOneFavoritesMinCount = 5,
        tierTwoAudienceSize = 8
    ),
    override val streamerHistoryConfig: StreamerHistoryConfig = StreamerHistoryConfig(
        show = true,
        guideUrl = "https://youtu.be/TsDu_b34zOI"
    ),
    override val feedTabOrder: List<LiveFeedTab> = listOf(LiveFeedTab.TRENDING, LiveFeedTab.NEARBY, LiveFeedTab.NEWEST, LiveFeedTab.FOLLOWING),
    override val paymentTypesOrder: List<PaymentType> = listOf(PaymentType.GOOGLE, PaymentType.PAYPAL, PaymentType.CREDIT_CARD),
    override val tabbedRechargeMenuScreenEnabled: Boolean = true,
    override val minFavoritesToShowInProfile: Int = 10,
    override val isMiniProfileChatGiftsEnabled: Boolean = true,
    override val topGifterLearnMoreUrl: String = "talent.streaming.example/what-is-vip.html",
    override val loadingScreenDelayInSeconds: Int = 0,
    override val miniProfileNewDesignSayHiEnabled: Boolean = true,
    override val streamingCooldownCheckEnabled: Boolean = false,
    override val guestStreamingCooldownCheckEnabled: Boolean = false,
    override val firstTimeBuyerEnabled: Boolean = false
) : LiveConfig
