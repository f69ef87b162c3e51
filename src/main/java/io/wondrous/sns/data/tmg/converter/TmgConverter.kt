package io.wondrous.sns.data.tmg.converter

import com.google.gson.Gson
import io.wondrous.sns.api.tmg.common.TmgDpiResolver
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.api.tmg.web.TmgWebApi
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.ClientEventsConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.InstagramConfig
import io.wondrous.sns.data.config.InventoryConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveVideoAdsConfig
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.ModularProfileConfig
import io.wondrous.sns.data.config.MomentsConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.NextGuestConfig
import io.wondrous.sns.data.config.PermissionsConfig
import io.wondrous.sns.data.config.PushNotificationsConfig
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.TiktokConfig
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.ViralityConfig
import io.wondrous.sns.data.config.internal.TmgBattlesConfig
import io.wondrous.sns.data.config.internal.TmgChallengesConfig
import io.wondrous.sns.data.config.internal.TmgClientEventsConfig
import io.wondrous.sns.data.config.internal.TmgConsumablesConfig
import io.wondrous.sns.data.config.internal.TmgContestConfig
import io.wondrous.sns.data.config.internal.TmgCrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.internal.TmgEconomyConfig as TmgEconomyDataConfig
import io.wondrous.sns.data.config.internal.TmgFaceDetectionConfig
import io.wondrous.sns.data.config.internal.TmgFaceUnityConfig
import io.wondrous.sns.data.config.internal.TmgGiftsConfig
import io.wondrous.sns.data.config.internal.TmgIncentivizedVideoConfig
import io.wondrous.sns.data.config.internal.TmgInstagramConfig
import io.wondrous.sns.data.config.internal.TmgInventoryConfig
import io.wondrous.sns.data.config.internal.TmgLeaderboardConfig
import io.wondrous.sns.data.config.internal.TmgLevelsConfig
import io.wondrous.sns.data.config.internal.TmgLiveConfig
import io.wondrous.sns.data.config.internal.TmgLiveVideoAdsConfig
import io.wondrous.sns.data.config.internal.TmgModularProfileConfig
import io.wondrous.sns.data.config.internal.TmgMomentsConfig
import io.wondrous.sns.data.config.internal.TmgNextDateConfig
import io.wondrous.sns.data.config.internal.TmgNextGuestConfig
import io.wondrous.sns.data.config.internal.TmgPermissionsConfig
import io.wondrous.sns.data.config.internal.TmgPushNotificationsConfig
import io.wondrous.sns.data.config.internal.TmgSafetyConfig
import io.wondrous.sns.data.config.internal.TmgSocialsConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgTiktokConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgVerificationConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgViralityConfig
import io.wondrous.sns.data.TmgMagicMenuConfig
import io.wondrous.sns.data.api.converter.CommonConverter
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.subscriptions.model.TmgPayday
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.api.tmg.announcement.model.TmgAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgContestAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgShowAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgUserAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgWebLinkAnnouncement
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.announcement.Announcement
import io.wondrous.sns.data.model.announcement.ContestAnnouncement
import io.wondrous.sns.data.model.announcement.FeedbackAnnouncement
import io.wondrous.sns.data.model.announcement.ShowAnnouncement
import io.wondrous.sns.data.model.announcement.UserAnnouncement
import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement
import sns.option.Option
import java.util.concurrent.TimeUnit
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SnsLocation
import sns.live.subs.data.payday.Payday
import sns.live.subs.data.payday.Wallet
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.economy.ProductUrl
import io.wondrous.sns.logger.SnsLogger
import unnamed.Clock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns what the TMG API and the server config give into the data models of the live part.
 *
 * The config converters wrap the shared config container in the Tmg* config of each feature; the
 * other converters map API models field by field. [gson] is the one the API client parses with,
 * for payloads that arrive as raw JSON; [delayManager] gives the offset to the server's clock;
 * [tmgDpiResolver] picks the image sizes for this screen; [productUrl] builds gift asset URLs.
 */
@Singleton
class TmgConverter @Inject constructor(
    private val tracker: SnsLogger,
    private val delayManager: ServerDelayManager,
    private val tmgDpiResolver: TmgDpiResolver,
    val gson: Gson,
    private val clock: Clock,
    private val productUrl: ProductUrl
) {

    // Configs

    fun convertLiveConfig(
        legacyHostConfig: LegacyHostAppConfig,
        economyConfig: TmgEconomyConfig,
        webApi: TmgWebApi,
        config: ConfigContainer
    ): LiveConfig = TmgLiveConfig(legacyHostConfig, economyConfig, webApi, config, this, tmgDpiResolver)

    fun convertBattlesConfig(config: ConfigContainer): BattlesConfig = TmgBattlesConfig(config)

    fun convertChallengesConfig(config: ConfigContainer): ChallengesConfig = TmgChallengesConfig(config)

    fun convertClientEventsConfig(config: ConfigContainer): ClientEventsConfig = TmgClientEventsConfig(config)

    fun convertConsumablesConfig(config: ConfigContainer, productImageSize: TmgProductImageSize): ConsumablesConfig =
        TmgConsumablesConfig(config, productImageSize)

    /**
     * The contest settings, read from the container once.
     */
    internal fun convertContestConfig(config: TmgContestConfig): ContestsConfig = ContestsConfig(
        enabled = config.enabled,
        streamerPlacementEnabled = config.streamerPlacementEnabled,
        viewerPlacementEnabled = config.viewerPlacementEnabled,
        battlesPlacementEnabled = config.battlesPlacementEnabled,
        viewerContestsPlacementEnabled = config.viewerContestsPlacementEnabled,
        viewerContestsBattlesPlacementEnabled = config.viewerContestsBattlesPlacementEnabled,
        streamShowNextTimeMs = config.streamShowNextTimeMs,
        diamondsToNextPlaceEnabled = config.diamondsToNextPlaceEnabled,
        diamondsToNextPlaceTimeMs = config.diamondsToNextPlaceTimeMs,
        resultsPopupInStreamEnabled = config.resultsPopupInStreamEnabled,
        contestsCacheTtl = config.contestsCacheTtl
    )

    fun convertCrossNetworkCompatibilityConfig(config: ConfigContainer): CrossNetworkCompatibilityConfig =
        TmgCrossNetworkCompatibilityConfig(config)

    fun convertEconomyConfig(config: ConfigContainer, legacyHostConfig: LegacyHostAppConfig): EconomyConfig =
        TmgEconomyDataConfig(legacyHostConfig, config)

    fun convertFaceDetectionConfig(config: ConfigContainer): FaceDetectionConfig = TmgFaceDetectionConfig(config)

    fun convertFaceUnityConfig(config: ConfigContainer, legacyHostConfig: LegacyHostAppConfig): FaceUnityConfig =
        TmgFaceUnityConfig(config, legacyHostConfig)

    fun convertGiftsConfig(config: ConfigContainer, legacyHostConfig: LegacyHostAppConfig): GiftsConfig =
        TmgGiftsConfig(legacyHostConfig, config)

    fun convertIncentivizedVideo(config: ConfigContainer): IncentivizedVideoConfig = TmgIncentivizedVideoConfig(config)

    fun convertInstagramConfig(config: ConfigContainer): InstagramConfig = TmgInstagramConfig(config)

    fun convertInventoryConfig(config: ConfigContainer): InventoryConfig = TmgInventoryConfig(config)

    fun convertLeaderboardConfig(legacyHostConfig: LegacyHostAppConfig, config: ConfigContainer): LeaderboardConfig =
        TmgLeaderboardConfig(legacyHostConfig, config)

    fun convertLevelsConfig(config: ConfigContainer): LevelsConfig = TmgLevelsConfig(config)

    fun convertLiveVideoAdsConfig(config: ConfigContainer): LiveVideoAdsConfig = TmgLiveVideoAdsConfig(config)

    fun convertMagicMenuConfig(config: ConfigContainer): MagicMenuConfig = TmgMagicMenuConfig(config)

    fun convertProfileModuleConfig(config: ConfigContainer): ModularProfileConfig = TmgModularProfileConfig(config)

    fun convertMomentsConfig(config: ConfigContainer): MomentsConfig = TmgMomentsConfig(config)

    fun convertNextDateConfig(config: ConfigContainer): NextDateConfig = TmgNextDateConfig(config)

    fun convertNextGuestConfig(config: ConfigContainer): NextGuestConfig = TmgNextGuestConfig(config)

    fun convertPermissionsConfig(config: ConfigContainer): PermissionsConfig = TmgPermissionsConfig(config)

    fun convertPushNotificationsConfig(config: ConfigContainer): PushNotificationsConfig = TmgPushNotificationsConfig(config)

    fun convertSafetyConfig(config: ConfigContainer): SafetyConfig = TmgSafetyConfig(config)

    fun convertSocialsConfig(config: ConfigContainer): SocialsConfig = TmgSocialsConfig(config)

    fun convertStreamerInterfaceConfig(config: ConfigContainer): StreamerInterfaceConfig = TmgStreamerInterfaceConfig(config)

    fun convertTiktokConfig(config: ConfigContainer): TiktokConfig = TmgTiktokConfig(config)

    fun convertUnlockablesConfig(config: ConfigContainer): UnlockablesConfig = TmgUnlockablesConfig(config)

    fun convertVerificationConfig(config: ConfigContainer, webApi: TmgWebApi): VerificationConfig =
        TmgVerificationConfig(config, webApi)

    fun convertVideoCallingConfig(config: ConfigContainer): VideoCallingConfig = TmgVideoCallingConfig(config)

    fun convertVideoConfig(config: ConfigContainer): VideoConfig = TmgVideoConfig(config)

    fun convertViewersOverflowConfig(config: ConfigContainer): ViewersOverflowConfig = TmgViewersOverflowConfig(config)

    fun convertViralityConfig(config: ConfigContainer): ViralityConfig = TmgViralityConfig(config)

    // Announcements

    /**
     * The announcements of the live feed, with their banners in the size of this screen. Shows
     * and users that are not valid user ids and announcements of unknown types are left out. When
     * the feedback module is on, its announcement comes last.
     */
    fun convertAnnouncements(
        announcements: List<TmgAnnouncement>,
        feedbackDestination: Option<String>
    ): List<Announcement> {
        val sizeBucket = sizeBucket()
        val converted = announcements.mapNotNull { announcement ->
            when (announcement) {
                is TmgContestAnnouncement -> ContestAnnouncement(
                    id = announcement.id,
                    bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                    contestId = announcement.details.contestId,
                    webPageUrl = announcement.details.webPageUrl
                )
                is TmgShowAnnouncement -> TmgUserId.from(announcement.details.userId)?.let { userId ->
                    ShowAnnouncement(
                        id = announcement.id,
                        bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                        showStartTimeMillis = TimeUnit.SECONDS.toMillis(announcement.details.showStartTime),
                        showEndTimeMillis = TimeUnit.SECONDS.toMillis(announcement.details.showEndTime),
                        userId = userId,
                        webPageUrl = announcement.details.webPageUrl
                    )
                }
                is TmgUserAnnouncement -> TmgUserId.from(announcement.details.userId)?.let { userId ->
                    UserAnnouncement(
                        id = announcement.id,
                        bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                        userId = userId
                    )
                }
                is TmgWebLinkAnnouncement -> WebLinkAnnouncement(
                    id = announcement.id,
                    bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                    webPageUrl = announcement.details.webPageUrl
                )
                else -> null
            }
        }
        return feedbackDestination.orNull()?.let { converted + FeedbackAnnouncement(it) } ?: converted
    }

    /**
     * The image size bucket of this screen's density, as the asset URLs name it.
     */
    private fun sizeBucket(): String = TmgProductImageSize.fromDeviceDensity(tmgDpiResolver.dpi).value

    // Users

    fun convertGender(apiValue: String?): Gender = CommonConverter.genderFromApi(apiValue)

    /**
     * A user's location; NONE when the API gives none.
     */
    fun convertLocation(location: TmgLocation?): SnsLocation =
        location?.let { SnsLocation(country = it.country, state = it.state, city = it.city) } ?: SnsLocation.NONE

    // Economy

    /**
     * The balances a purchase or vote left the user with; null when the response carries none.
     */
    fun convertCurrencies(balances: List<TmgCurrencyBalance>?): List<CurrencyBalance>? =
        balances?.map { CurrencyBalance(currencyCode = it.currency, balance = it.balance) }

    fun convertCurrencyOrNull(balance: TmgCurrencyBalance?): CurrencyBalance? =
        balance?.let { CurrencyBalance(currencyCode = it.currency, balance = it.balance) }

    /**
     * The streamer's next subscriptions payout, with the account it is paid into.
     */
    fun convertToPayday(payday: TmgPayday): Payday =
        Payday(account = Wallet(currency = payday.account.currency, balance = payday.account.balance), nextPayout = payday.nextPayout)

    companion object {

        /**
         * The guest display an API or config value names ("small", "medium", "large"); SMALL for
         * anything else.
         */
        @JvmStatic
        fun convertGuestDisplay(value: String?): GuestDisplay =
            GuestDisplay.values().firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: GuestDisplay.SMALL

        /**
         * The gesture a config or API value names, or null for none.
         */
        @JvmStatic
        fun toGestureType(value: String?): GestureType? =
            GestureType.values().firstOrNull { it.apiValue.equals(value?.trim(), ignoreCase = true) }
    }
}
