/*
 * Exposes each feature's configuration to callers as an RxJava Observable. Four of them
 * (broadcaster, broadcast chat, feed, feedback) simply re-emit the injected host app config. Every
 * other one is derived from a single remote ConfigContainer stream, which is requested from
 * ConfigService once, when the repository is built. Each getter maps that container to its typed
 * config, either through TmgConverter or a constructor. On any error it emits a default instance
 * built from the same injected dependencies. Because onErrorReturn emits one item and then
 * completes, a subscriber that hits an error gets the default and no further updates.
 */
package io.wondrous.sns.data

import com.selvetor.config.ConfigService

import io.wondrous.sns.api.tmg.common.TmgDpiResolver
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.api.tmg.web.TmgWebApi
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.config.BroadcasterConfig
import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.ClientEventsConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.profile.toProfileConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.FeedConfig
import io.wondrous.sns.data.config.FeedbackConfig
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
import io.wondrous.sns.data.config.ProfileConfig
import io.wondrous.sns.data.config.PushNotificationsConfig
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.SharedChatConfig
import io.wondrous.sns.data.config.PodcoinPromoConfig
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
import io.wondrous.sns.data.TmgMagicMenuConfig
import io.wondrous.sns.data.config.internal.TmgModularProfileConfig
import io.wondrous.sns.data.config.internal.TmgMomentsConfig
import io.wondrous.sns.data.config.internal.TmgNextDateConfig
import io.wondrous.sns.data.config.internal.TmgNextGuestConfig
import io.wondrous.sns.data.config.internal.TmgPermissionsConfig
import io.wondrous.sns.data.config.internal.TmgPushNotificationsConfig
import io.wondrous.sns.data.config.internal.TmgSafetyConfig
import io.wondrous.sns.data.config.internal.TmgSharedChatConfig
import io.wondrous.sns.data.config.internal.TmgPodcoinPromoConfig
import io.wondrous.sns.data.config.internal.TmgSocialsConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgTiktokConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgVerificationConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgViralityConfig
import io.wondrous.sns.data.tmg.converter.TmgConverter

import javax.inject.Inject
import javax.inject.Singleton

import sns.profile.edit.config.ProfileEditModularConfig

import io.reactivex.Observable

/**
 * Held as one instance per injection scope, so the container field and the fixed observables below
 * are created once and then shared by every caller. The constructor parameters tmgConfigService
 * and appConfig are not stored as properties; they are read only by the property initializers at
 * construction time.
 */
@Singleton
class TmgConfigRepository @Inject constructor(
    private val tmgConverter: TmgConverter,
    tmgConfigService: ConfigService,
    appConfig: LegacyHostAppConfig,
    private val economyConfigApi: TmgEconomyConfig,
    private val webApi: TmgWebApi,
    private val dpiResolver: TmgDpiResolver,
    private val productImageSize: TmgProductImageSize
) : ConfigRepository {

    companion object {
        private const val MAX_RETRY = 3
    }

    /**
     * Every derived getter below builds its chain on this same Observable instance. Property
     * initializers run in declaration order, so this field is set before any getter can be called.
     */
    private val remoteConfigContainer: Observable<ConfigContainer> = tmgConfigService.getConfigContainer()
    /**
     * Observable.just emits the already-built appConfig once and completes. It never touches the
     * remote container, so these four observables cannot fail or fall back to a default.
     */
    override val broadcasterConfig: Observable<BroadcasterConfig> = Observable.just(appConfig)
    override val broadcastChatConfig: Observable<BroadcastChatConfig> = Observable.just(appConfig)
    override val feedConfig: Observable<FeedConfig> = Observable.just(appConfig)
    override val feedbackConfig: Observable<FeedbackConfig> = Observable.just(appConfig)
    /**
     * Plain reference, not an Observable. The economy, face-unity, gifts, leaderboard and live
     * getters pass it into both their converter call and their fallback constructor.
     */
    override val legacyHostConfig: LegacyHostAppConfig = appConfig

    /**
     * A getter rather than a stored value, so each access builds a fresh map/onErrorReturn chain.
     * onErrorReturn catches errors from both the container stream and the converter. For example,
     * if the container stream fails, a subscriber receives TmgBattlesConfig() followed by
     * completion.
     */
    override val battlesConfig: Observable<BattlesConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertBattlesConfig(it) }.onErrorReturn { TmgBattlesConfig() }

    override val challengesConfig: Observable<ChallengesConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertChallengesConfig(it) }.onErrorReturn { TmgChallengesConfig() }

    override val clientEventsConfig: Observable<ClientEventsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertClientEventsConfig(it) }.onErrorReturn { TmgClientEventsConfig() }

    /**
     * productImageSize is passed to the converter and to the fallback alike, so the default
     * carries the same image size as a converted config.
     */
    override val consumablesConfig: Observable<ConsumablesConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertConsumablesConfig(it, productImageSize) }
            .onErrorReturn { TmgConsumablesConfig(productImageSize = productImageSize) }

    /**
     * Two mapping steps: the container is first wrapped in TmgContestConfig, then handed to the
     * converter. An error in either step yields a plain ContestsConfig() rather than a
     * Tmg-prefixed default.
     */
    override val contestsConfig: Observable<ContestsConfig>
        get() = remoteConfigContainer.map { TmgContestConfig(it) }
            .map { tmgConverter.convertContestConfig(it) }
            .onErrorReturn { ContestsConfig() }

    override val crossNetworkCompatibilityConfig: Observable<CrossNetworkCompatibilityConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertCrossNetworkCompatibilityConfig(it) }
            .onErrorReturn { TmgCrossNetworkCompatibilityConfig() }

    /**
     * The converter gets the host config alongside the container, and the fallback is built from
     * the host config alone.
     */
    override val economyConfig: Observable<EconomyConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertEconomyConfig(it, legacyHostConfig) }.onErrorReturn {
            // Fully qualified because the simple name TmgEconomyConfig is already imported for the
            // API type injected as economyConfigApi. This is the config-model class of the same
            // name from the internal package.
            io.wondrous.sns.data.config.internal.TmgEconomyConfig(legacyHostConfig)
        }

    /**
     * Built directly from the container without the converter. The fallback constructs the same
     * type over an EmptyConfigContainer, so both paths use one constructor and differ only in the
     * source container.
     */
    override val editProfileConfig: Observable<ProfileEditModularConfig>
        get() = remoteConfigContainer.map { ProfileEditModularConfig(it) }
            .onErrorReturn { ProfileEditModularConfig(EmptyConfigContainer()) }

    override val faceDetectionConfig: Observable<FaceDetectionConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertFaceDetectionConfig(it) }.onErrorReturn { TmgFaceDetectionConfig() }

    /**
     * The fallback passes legacyHostConfig as a named argument, so the other constructor
     * parameters take their defaults.
     */
    override val faceUnityConfig: Observable<FaceUnityConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertFaceUnityConfig(it, legacyHostConfig) }
            .onErrorReturn { TmgFaceUnityConfig(legacyHostConfig = legacyHostConfig) }

    /**
     * The fallback is built from the host config alone; no remote values are involved.
     */
    override val giftsConfig: Observable<GiftsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertGiftsConfig(it, legacyHostConfig) }.onErrorReturn {
            TmgGiftsConfig(
                legacyHostConfig
            )
        }

    override val incentivizedVideoConfig: Observable<IncentivizedVideoConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertIncentivizedVideo(it) }.onErrorReturn { TmgIncentivizedVideoConfig() }

    override val instagramConfig: Observable<InstagramConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertInstagramConfig(it) }.onErrorReturn { TmgInstagramConfig() }

    override val inventoryConfig: Observable<InventoryConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertInventoryConfig(it) }.onErrorReturn { TmgInventoryConfig() }

    /**
     * This converter takes the host config first and the container second, the reverse of the
     * economy and gifts converters.
     */
    override val leaderboardConfig: Observable<LeaderboardConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertLeaderboardConfig(legacyHostConfig, it) }.onErrorReturn {
            TmgLeaderboardConfig(legacyHostConfig)
        }

    override val levelsConfig: Observable<LevelsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertLevelsConfig(it) }.onErrorReturn { TmgLevelsConfig() }

    /**
     * The success path gives the converter the host config, the economy API and the web API, with
     * the container last.
     */
    override val liveConfig: Observable<LiveConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertLiveConfig(legacyHostConfig, economyConfigApi, webApi, it) }
            .onErrorReturn {
                // The fallback receives the same three dependencies plus tmgConverter and
                // dpiResolver as named arguments, so its constructor has parameters that the
                // converter call does not pass.
                TmgLiveConfig(
                    legacyHostConfig, economyConfigApi, webApi,
                    tmgConverter = tmgConverter, dpiResolver = dpiResolver
                )
            }

    override val liveVideoAdsConfig: Observable<LiveVideoAdsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertLiveVideoAdsConfig(it) }.onErrorReturn { TmgLiveVideoAdsConfig() }

    override val magicMenuConfig: Observable<MagicMenuConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertMagicMenuConfig(it) }.onErrorReturn { TmgMagicMenuConfig() }

    override val modularProfileConfig: Observable<ModularProfileConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertProfileModuleConfig(it) }.onErrorReturn { TmgModularProfileConfig() }

    override val momentsConfig: Observable<MomentsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertMomentsConfig(it) }.onErrorReturn { TmgMomentsConfig() }

    override val nextDateConfig: Observable<NextDateConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertNextDateConfig(it) }.onErrorReturn { TmgNextDateConfig() }

    override val nextGuestConfig: Observable<NextGuestConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertNextGuestConfig(it) }.onErrorReturn { TmgNextGuestConfig() }

    override val permissionsConfig: Observable<PermissionsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertPermissionsConfig(it) }.onErrorReturn { TmgPermissionsConfig() }

    /**
     * Uses the toProfileConfig extension on the container instead of TmgConverter. On error it
     * emits a ProfileConfig() built with its defaults.
     */
    override val profileConfig: Observable<ProfileConfig>
        get() = remoteConfigContainer.map { it.toProfileConfig() }.onErrorReturn { ProfileConfig() }

    override val pushNotificationsConfig: Observable<PushNotificationsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertPushNotificationsConfig(it) }.onErrorReturn { TmgPushNotificationsConfig() }

    override val safetyConfig: Observable<SafetyConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertSafetyConfig(it) }.onErrorReturn { TmgSafetyConfig() }

    /**
     * The explicit type argument fixes the mapped element type to the SharedChatConfig interface.
     * That lets onErrorReturn supply a TmgSharedChatConfig and the chain still match the declared
     * Observable<SharedChatConfig>. The success path passes the container to the constructor,
     * while the fallback uses the no-argument form.
     */
    override val sharedChatConfig: Observable<SharedChatConfig>
        get() = remoteConfigContainer.map<SharedChatConfig> { TmgSharedChatConfig(it) }
            .onErrorReturn { TmgSharedChatConfig() }

    /**
     * Same pattern as sharedChatConfig: the type argument pins the element type to the interface,
     * and the constructor takes the container or nothing.
     */
    override val podcoinPromoConfig: Observable<PodcoinPromoConfig>
        get() = remoteConfigContainer.map<PodcoinPromoConfig> { TmgPodcoinPromoConfig(it) }.onErrorReturn { TmgPodcoinPromoConfig() }

    override val socialsConfig: Observable<SocialsConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertSocialsConfig(it) }.onErrorReturn { TmgSocialsConfig() }

    override val streamerInterfaceConfig: Observable<StreamerInterfaceConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertStreamerInterfaceConfig(it) }.onErrorReturn { TmgStreamerInterfaceConfig() }

    override val tiktokConfig: Observable<TiktokConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertTiktokConfig(it) }.onErrorReturn { TmgTiktokConfig() }

    override val unlockablesConfig: Observable<UnlockablesConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertUnlockablesConfig(it) }.onErrorReturn { TmgUnlockablesConfig() }

    /**
     * webApi goes to the converter and, as a named argument, to the fallback, so both results can
     * reach the web API.
     */
    override val verificationConfig: Observable<VerificationConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertVerificationConfig(it, webApi) }
            .onErrorReturn { TmgVerificationConfig(webApi = webApi) }

    /**
     * Same pattern as the simple getters above: converter on success, no-argument default on any
     * error.
     */
    override val videoCallingConfig: Observable<VideoCallingConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertVideoCallingConfig(it) }.onErrorReturn { TmgVideoCallingConfig() }

    override val videoConfig: Observable<VideoConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertVideoConfig(it) }.onErrorReturn { TmgVideoConfig() }

    /**
     * Each access again creates a new chain over the shared container observable. Two callers
     * therefore hold separate Observables even though they read the same source.
     */
    override val viewersOverflowConfig: Observable<ViewersOverflowConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertViewersOverflowConfig(it) }.onErrorReturn { TmgViewersOverflowConfig() }

    /**
     * Same map/onErrorReturn pattern: a failed container or conversion gives TmgViralityConfig()
     * and ends that subscriber's stream.
     */
    override val viralityConfig: Observable<ViralityConfig>
        get() = remoteConfigContainer.map { tmgConverter.convertViralityConfig(it) }.onErrorReturn { TmgViralityConfig() }
}
