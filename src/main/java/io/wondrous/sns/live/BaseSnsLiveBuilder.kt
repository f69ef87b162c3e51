/*
 * Collects host-app configuration through settable properties, then lazily builds the Parse and
 * TMG API libraries, their data components, the economy and a shared channel token manager, and
 * combines them into one SnsLive instance. Nothing is built until snsLive or build() is read; that
 * read pulls the whole dependency graph in, so every required property must be assigned first.
 * Optional mutator callbacks adjust individual builders just before their build() calls and are
 * cleared once used. Logout listeners are created here and fan out to Parse, TMG and the shared
 * chat store.
 */
package io.wondrous.sns.live

import android.content.Context
import android.util.Log

import androidx.annotation.RestrictTo
import androidx.core.util.Consumer
import androidx.lifecycle.ProcessLifecycleOwner

import com.meetme.broadcast.data.tokens.AsyncChannelTokenManager
import com.meetme.broadcast.data.tokens.LazyChannelTokenProducer
import com.meetme.broadcast.data.tokens.LruChannelTokenManager
import com.meetme.util.androidx.lifecycle.doOnNextStart
import com.meetme.util.kt.Delegates
import com.selvetor.config.TmgConfigLibrary
import com.selvetor.config.di.TmgConfigComponent
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.SnsLive
import io.wondrous.sns.SnsLogoutListeners
import io.wondrous.sns.api.parse.SnsParseApi
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import io.wondrous.sns.api.parse.config.ParseServerConfig
import io.wondrous.sns.api.tmg.TmgApiConfig
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.di.AppCharacteristics
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.broadcast.di.StreamServiceComponent
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.di.TmgDataComponent
import io.wondrous.sns.data.parse.di.ParseDataComponent
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.SnsWallet
import io.wondrous.sns.live.auth.ParseTokenProviderOAuth
import io.wondrous.sns.logger.perf.SnsPerformanceTracer
import io.wondrous.sns.oauth.OAuthConfig
import io.wondrous.sns.oauth.OAuthConfigData
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.oauth.OAuthSessionProvider
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent
import io.wondrous.sns.tracker.NoopSnsTracker
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.verification.VerificationUiComponent

import okhttp3.OkHttpClient

import javax.inject.Provider

import sns.economy.di.SnsEconomyComponent
import sns.economy.di.TmgEconomyDataComponent
import sns.tags.data.SnsTagsDataSource
import sns.tags.data.TagsSource
import sns.tags.di.TagsComponent

import unnamed.NoopConsumer

/**
 * Mutator that leaves the SnsDataComponent unchanged.
 */
private val noOpMutator: (SnsDataComponent) -> SnsDataComponent = { it }

/**
 * The lateinit properties below have no defaults; any lazy value that reads one before it is
 * assigned throws UninitializedPropertyAccessException, which in practice means during the first
 * build() call.
 */
@Suppress("TooManyFunctions")
open class BaseSnsLiveBuilder internal constructor(val context: Context) {

    companion object {
        private const val TAG = "BaseSnsLiveBuilder"
    }

    /**
     * Required user interface customizations
     */
    lateinit var appSpecifics: SnsAppSpecifics
    lateinit var imageLoader: SnsImageLoader

    /**
     * Required configuration properties
     */
    open var variant: String? = null
    /**
     * Used twice: as the social network of the Parse data component and inside the default
     * AppCharacteristics.
     */
    lateinit var networkName: String
    open var versionCode: Long = 0L
    open lateinit var versionName: String
    open lateinit var packageName: String
    open var isDebuggable: Boolean = false

    /**
     * Invoked separately by the default parseClientBuilder and by the default tmgClientBuilder;
     * only the TMG one gets the OAuth interceptor added.
     */
    var httpClientBuilderCreator: () -> OkHttpClient.Builder = { OkHttpClient.Builder() }
    open lateinit var oauthExchangeSessionProvider: OAuthSessionProvider
    open lateinit var oauthSecret: String
    lateinit var oauthBaseUrl: String

    lateinit var parseRealtimeUrl: String
    lateinit var parseApiUrl: String
    /**
     * Only reaches Parse through the default parseServerConfig; replacing that config makes this
     * value unused.
     */
    var parseAppId: String = "sns-video"
    lateinit var tmgApiGatewayUrl: String
    lateinit var tmgRealtimeUrl: String
    lateinit var rewardsBaseUrl: String
    lateinit var giftAssetsBaseUrl: String

    /**
     * Optional components and other abtractions.
     */
    var snsLogger: SnsTracker = NoopSnsTracker()
    var placesComponent: SnsPlacesComponent? = null

    var snsFeatures: SnsFeatures? = null

    /**
     *  Customize the SnsDataComponent.
     */
    var dataComponentMutator: ((SnsDataComponent) -> SnsDataComponent) = noOpMutator
        set(value) {
            // The comparison is by reference to the shared noOpMutator, so resetting to it is
            // always accepted, including the reset done inside the data component's own
            // initializer, while a real mutator is rejected once the component exists because it
            // could no longer be applied.
            if (value != noOpMutator && lazyDataComponent.isInitialized()) {
                throw IllegalStateException("SnsDataComponent has already been initialized. Cannot set the mutator.")
            }

            field = value
        }

    /**
     * Receives the TmgDataComponent builder before build() and is then set to null, so it runs at
     * most once.
     */
    var tmgComponentMutator: Consumer<TmgDataComponent.Builder>? = null

    @Deprecated("Replace with snsLiveComponentMutator", ReplaceWith("snsLiveComponentMutator"))
    var tagsComponent: TagsComponent? = null
        set(value) {
            // The warning is logged on every assignment, even when the value is null.
            Log.w(TAG, "tagsComponent variable is deprecated and will be removed in a future release. " +
                    "Replace with snsLiveComponentMutator.")
            field = value
        }

    @Deprecated("Replace with snsLiveComponentMutator", ReplaceWith("snsLiveComponentMutator"))
    var streamServiceComponent: StreamServiceComponent? = null
        set(value) {
            Log.w(TAG, "streamServiceComponent variable is deprecated and will be removed in a future release. " +
                    "Replace with snsLiveComponentMutator.")
            field = value
        }

    @Deprecated("Replace with snsLiveComponentMutator", ReplaceWith("snsLiveComponentMutator"))
    var verificationUiComponent: VerificationUiComponent? = null
        set(value) {
            Log.w(TAG, "verificationUiComponent variable is deprecated and will be removed in a future release. " +
                    "Replace with snsLiveComponentMutator.")
            field = value
        }

    /**
     * Customizes the SnsLive.Builder right before the SnsLive instance is built.
     * It is cleared once it has been applied.
     */
    var snsLiveComponentMutator: Consumer<SnsLive.Builder>? = null

    var economyManager: SnsEconomyManager? = null

    @Deprecated("Replace with snsLiveComponentMutator", ReplaceWith("snsLiveComponentMutator"))
    var performanceTracer: SnsPerformanceTracer? = null
        set(value) {
            Log.w(TAG, "performanceTracer variable is deprecated and will be removed in a future release. " +
                    "Replace with snsLiveComponentMutator.")
            field = value
        }

    /**
     * Read only at logout time by parseLogoutListener to pick between the asynchronous
     * logoutAndReset and the plain logout.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var forceParseLogoutAndReset: Boolean = false


    /**
     * Component/data setup
     */

    val parseApi: SnsParseApi by lazy {
        // The first access also forces the defaults of parseServerConfig, parseClientBuilder and
        // parseTokenProvider, which in turn need oauthSecret, oauthBaseUrl and
        // oauthExchangeSessionProvider.
        SnsLiveHelper.newParseApiBuilder()
            .context(context)
            .applicationId(parseServerConfig.appId)
            .clientKey(packageName)
            .debugging(isDebuggable)
            .parseServerUrl(parseServerConfig.parseServer)
            .liveQueryUrl(parseServerConfig.liveQueryServer)
            .clientBuilder(parseClientBuilder)
            .logger(snsLogger)
            .tokenProvider(parseTokenProvider)
            .build()
    }

    private val parseComponent: ParseDataComponent by lazy {
        val component = SnsLiveHelper.newParseDataBuilder()
            .parseApi(parseApi)
            .socialNetwork(networkName)
            .tokenManager(asyncChannelTokenManager)
            .build()

        // The token manager was created with an empty LazyChannelTokenProducer, because the real
        // producer lives in this component, which itself needs the manager. Setting the delegate
        // after build() closes that cycle; the Provider reads parseComponent only when a token is
        // requested, by which time the lazy value is set.
        lazyChannelTokenProducer.delegate = Provider {
            parseComponent.tokenProducer()
        }

        component
    }

    /**
     * The HTTP client is built from tmgClientBuilder, so it carries the OAuth interceptor; the URL
     * and economy config both default to the same tmgUrls object.
     */
    val tmgApi: TmgApiLibrary by lazy {
        val builder = SnsLiveHelper.newTmgApiBuilder()
                .client(tmgClientBuilder.build())
                .config(tmgApiUrls)
                .economyConfig(economyConfig)
                .appCharacteristics(appCharacteristics)
                .logger(snsLogger)
                .applicationLifecycle(ProcessLifecycleOwner.get())

        builder.build()
    }

    val tmgConfig: TmgConfigLibrary by lazy {
        var builder = TmgConfigComponent.builder()

        builder
            .configApi(tmgApi.configApi())
            .logger(snsLogger)
            .build()
    }

    /**
     * Forcing this also builds snsEconomy, whose default wallet factory needs tmgApi and
     * tmgConfig.
     */
    private val tmgComponent: TmgDataComponent by lazy {
        var builder = SnsLiveHelper.newTmgDataBuilder()
            .context(context)
            .hostAppConfig(appSpecifics)
            .tmgConfig(tmgConfig)
            .tmgApi(tmgApi)
            .snsEconomy(snsEconomy)
            .tokenManager(asyncChannelTokenManager)

        // The mutator runs after all defaults are set, so it can replace any of them; clearing it
        // lets the consumer be released.
        tmgComponentMutator?.accept(builder)
        tmgComponentMutator = null

        builder.build()
    }

    /**
     * Kept as an explicit Lazy rather than a delegate so the dataComponentMutator setter can ask
     * whether it has been initialized. Reading it builds both parseComponent and tmgComponent.
     */
    private val lazyDataComponent: Lazy<SnsDataComponent> = lazy {
        val lazyDataComponent = SnsLiveHelper.newLazyDataBuilder(parseComponent, tmgComponent)
            .tagsDataSource(tagDataSources)
            .tokenManager(asyncChannelTokenManager)

        val component = lazyDataComponent.build()
        // The mutator is captured before the reset because its return value, which may be a
        // different instance, becomes the stored component.
        val mutator = dataComponentMutator
        // The consumer is only used to customize the component, we don't need to keep them around
        dataComponentMutator = noOpMutator
        mutator(component)
    }

    private val snsEconomy: SnsEconomy by lazy {
        val component = SnsEconomyComponent.builder()
            .context(context)
            .defaultWalletFactory(defaultWalletFactory)
            .build()

        component.snsEconomy()
    }

    /**
     * The same instance is handed to the Parse, TMG and combined data builders, so they all share
     * one LRU cache of channel tokens.
     */
    private val asyncChannelTokenManager: AsyncChannelTokenManager by lazy {
        val lru = LruChannelTokenManager()
        AsyncChannelTokenManager(lru, lazyChannelTokenProducer)
    }

    /**
     * Created eagerly at construction so it exists before asyncChannelTokenManager needs it; its
     * delegate is filled in only when parseComponent is built.
     */
    private val lazyChannelTokenProducer = LazyChannelTokenProducer()

    /**
     * Every read after the first returns the same cached component; the first read builds the full
     * data graph.
     */
    protected val snsDataComponent: SnsDataComponent
        get() = lazyDataComponent.value

    /**
     * Built from the data component; callers can customize its builder
     * through overrideProfileRoadblockComponent.
     */
    protected val profileRoadblockComponent: ProfileRoadblockComponent by lazy {
        // placesComponent is passed only when non-null. The override runs last, so it can replace
        // any value set here; unlike the other mutators, it is not cleared.
        val builder = ProfileRoadblockComponent.builder()
            .configRepository(snsDataComponent.config())
            .profileRepository(snsDataComponent.profile())
            .also { b -> placesComponent?.let { b.placesComponent(it) } }

        overrideProfileRoadblockComponent?.accept(builder)
        builder.build()
    }

    /**
     * Created for allowing downstream implementations to override this
     * Roadblock subcomponent.
     */
    var overrideProfileRoadblockComponent: Consumer<ProfileRoadblockComponent.Builder>? = null

    /**
     * Required inputs are set first and optional ones only when non-null; snsLiveComponentMutator
     * runs last so it can override anything set above, and is then cleared.
     */
    private val snsLiveLazy = lazy {
        val builder = SnsLive.builder(context)
        builder.tracker(snsLogger)
        builder.imageLoader(imageLoader)
        builder.appSpecifics(appSpecifics)
        builder.dataComponent(snsDataComponent)
        // The listeners are handed over in this order: Parse, TMG, then the data component.
        builder.logoutListeners(SnsLogoutListeners(parseLogoutListener, tmgLogoutListener, dataComponentLogoutListener))
        builder.profileRoadblockComponent(profileRoadblockComponent)

        // Values that can be be left as null and SnsLive should handle it properly
        economyManager?.also { builder.economyManager(it) }
        snsFeatures?.also { builder.features(it) }
        performanceTracer?.also { builder.performanceTracer(it) }
        verificationUiComponent?.also { builder.verificationUiComponent(it) }
        streamServiceComponent?.also { builder.streamServiceComponent(it) }
        tagsComponent?.also { builder.tagsComponent(it) }

        snsLiveComponentMutator?.accept(builder)
        snsLiveComponentMutator = null

        val live: SnsLive = builder.build()

        live.also {
            // init() is not called here but handed to doOnNextStart on the process lifecycle, so
            // the returned instance may not yet be initialized when build() returns.
            ProcessLifecycleOwner.get().lifecycle.doOnNextStart {
                live.init()
            }
        }
    }

    /**
     * Backed by the same lazy value as snsLive, so repeated calls return one shared instance.
     */
    fun build(): SnsLive = snsLive

    /**
     * Reports whether SnsLive has been built, not whether its init() has run.
     */
    fun isInitialized(): Boolean = snsLiveLazy.isInitialized()

    val snsLive: SnsLive get() = snsLiveLazy.value

    /**
     * Tag data sources, keyed by their source
     */
    private val tagDataSources: Map<TagsSource, SnsTagsDataSource> by lazy {
        // Only the VIDEO source is registered, and it comes from the Parse component.
        hashMapOf(TagsSource.VIDEO to parseComponent.tagsSource())
    }

    @Deprecated("Contribute as individual module OnLogoutListener plugin extensions")
    private val dataComponentLogoutListener = object: SnsLogoutListeners.OnLogoutListener {
        // Reading snsDataComponent here builds the data graph if it does not exist yet; the delete
        // is fire-and-forget and its result is ignored.
        override fun logout() {
            // Subscribed without waiting for completion
            snsDataComponent.sharedChat().deleteAllChatRecords(true).subscribe(NoopConsumer())
        }
    }

    @Deprecated("Contribute ParseSettings.logout() as an sns-api-parse OnLogoutListener plugin extension")
    private val parseLogoutListener = object: SnsLogoutListeners.OnLogoutListener {
        override fun logout() {
            // With the flag set, the reset runs asynchronously and the listener returns
            // immediately; otherwise the plain logout is called.
            if (forceParseLogoutAndReset) {
                // Subscribed without waiting for completion
                parseApi.settings().logoutAndReset().subscribe(NoopConsumer())
            } else {
                parseApi.settings().logout()
            }
        }
    }

    @Deprecated("Contribute TmgUserApi.logout() as an sns-api-tmg OnLogoutListener plugin extension")
    private val tmgLogoutListener = object : SnsLogoutListeners.OnLogoutListener {
        override fun logout() {
            // Reading tmgApi here builds the TMG library if nothing has built it yet.
            tmgApi.userApi().logout()
        }
    }

    /*
     * Default values for the client to use, which can be customized if required
     */
    var defaultWalletFactory: SnsWallet.Factory by Delegates.settableLazy {
        // The default wallet factory is derived from the TMG API and config libraries, so reading
        // it builds both.
        TmgEconomyDataComponent.builder()
            .apiLibrary(tmgApi)
            .configLibrary(tmgConfig)
            .build()
            .tmgWalletFactory()
    }

    /**
     * One SnsTmgUrls object supplies the defaults of both economyConfig and tmgApiUrls, so it
     * serves as both TmgEconomyConfig and TmgApiConfig.
     */
    internal open var tmgUrls: SnsTmgUrls by Delegates.settableLazy {
        SnsTmgUrls(tmgApiGatewayUrl, tmgRealtimeUrl, rewardsBaseUrl, giftAssetsBaseUrl)
    }

    var economyConfig: TmgEconomyConfig by Delegates.settableLazy {
        tmgUrls
    }

    var tmgApiUrls: TmgApiConfig by Delegates.settableLazy {
        tmgUrls
    }

    var parseServerConfig: ParseServerConfig by Delegates.settableLazy {
        // Combines the two Parse URLs with parseAppId, which defaults to "sns-video".
        SnsParseUrls(parseApiUrl, parseRealtimeUrl, parseAppId)
    }

    var oauthConfig: OAuthConfig by Delegates.settableLazy {
        // Requires oauthSecret and oauthBaseUrl to be assigned before the first read.
        OAuthConfigData(oauthSecret, oauthBaseUrl)
    }

    var oauthInterceptor: OAuthInterceptor by Delegates.settableLazy {
        // This single interceptor is shared by the Parse token provider and the TMG HTTP client.
        OAuthInterceptor(oauthConfig, oauthExchangeSessionProvider)
    }

    open var parseTokenProvider: RxParseTokenProvider by Delegates.settableLazy {
        ParseTokenProviderOAuth(oauthInterceptor)
    }

    open var parseClientBuilder: OkHttpClient.Builder by Delegates.settableLazy {
        httpClientBuilderCreator.invoke()
    }

    open var tmgClientBuilder: OkHttpClient.Builder by Delegates.settableLazy {
        val builder = httpClientBuilderCreator.invoke()
        // addInterceptor returns the same builder, so the block yields it with the OAuth
        // interceptor attached.
        builder.addInterceptor(oauthInterceptor)
    }

    var appCharacteristics: AppCharacteristics by Delegates.settableLazy {
        // Needs networkName and packageName assigned; variant may stay null.
        AppCharacteristics(networkName, versionCode, packageName, variant)
    }
}
