/*
 * SnsAppSpecifics is the abstract base that a host app subclasses to give the SNS module its
 * app-specific behaviour, and getAppDefinition is its only abstract member. Most other members
 * return a built-in default: an Intent for one of the module's own activities, a fixed value, or
 * an UnsupportedOperationException where the module has no behaviour of its own. The
 * LegacyHostAppConfig overrides pass this instance to static defaults helpers and return whatever
 * those helpers give back. Overloads and deprecated members forward to one target method, so
 * overriding the target changes every entry point that forwards to it. The application context,
 * the three overlay configs built once in init and the isDebugging flag are the state the other
 * members share.
 */
package io.wondrous.sns

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.TrafficStats
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresPermission
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.blockedusers.BlockedUsersActivity
import io.wondrous.sns.bouncers.BouncersActivity
import io.wondrous.sns.cashreward.CashRewardActivity
import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesDefaultOverlayConfig
import io.wondrous.sns.configurations.FavoritesTooltipConfig
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.configurations.VideoConfig
import io.wondrous.sns.contentguidelines.ContentGuidelinesActivity
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.feed2.LiveFeedAdapter
import io.wondrous.sns.feed2.LiveFeedViewHolder
import io.wondrous.sns.feed2.BattleLiveFeedViewHolder
import io.wondrous.sns.feed2.DefaultLiveFeedViewHolder
import io.wondrous.sns.feed2.DiscoverBattleCardViewHolder
import io.wondrous.sns.feed2.DiscoverFeedHeaderLiveFeedViewHolder
import io.wondrous.sns.feed2.DiscoverLiveMarqueeViewHolder
import io.wondrous.sns.feed2.DiscoverLiveMultirowViewHolder
import io.wondrous.sns.feed2.LiveFavoritesEmptyHeaderViewHolder
import io.wondrous.sns.feed2.LiveFavoritesHeaderViewHolder
import io.wondrous.sns.feed2.SnsLiveFeedBattleView
import io.wondrous.sns.feed2.SuggestedUserLiveFeedViewHolder
import io.wondrous.sns.feed2.SuggestionsHeaderLiveFeedViewHolder
import io.wondrous.sns.followers.FavoritesActivity
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.interceptor.ClickActionInterceptor
import io.wondrous.sns.levels.info.LevelsInfoActivity
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressActivity
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressActivity
import io.wondrous.sns.nextdate.dateshistory.DatesActivity
import io.wondrous.sns.objects.SnsAppUser
import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.videocall.VideoCallDefaultOverlayConfig
import io.wondrous.sns.overlays.viewer.ViewerDefaultOverlayConfig
import io.wondrous.sns.rewards.RewardButtonTextFormatter
import io.wondrous.sns.rewards.RewardedVideo
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowActivity
import io.wondrous.sns.scheduledshows.list.ScheduledShowsActivity
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.streamhistory.StreamHistoryActivity
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.ShareUrlParams
import io.wondrous.sns.verification.terms.VerificationTermsActivity

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import sns.core.R
import sns.rewards.RewardProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.FeatureFlagDefaults
import unnamed.FeedbackConfigHelper
import unnamed.HostConfigDefaults
import unnamed.MarqueeConfigDefaults
import unnamed.MessagingConfigDefaults
import unnamed.NearbyMarqueeConfigDefaults
import unnamed.NetworkUtils
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.SearchFeatureDefaults

/**
 * Host app has to implement this class so they can specify specifics for SnsBroadcast module
 */
abstract class SnsAppSpecifics protected constructor(context: Context) : LegacyHostAppConfig {
    /**
     * Holds the application context assigned in init, never the context passed to the constructor.
     * getNearestPixelDensityBucket and canStartBroadcast read it, so neither depends on the
     * lifetime of an Activity.
     */
    protected val context: Context
    private val tag: String
    /**
     * These three overlay configs are built once in init, and viewerLevelUpOverlayConfig,
     * videoCallAnswerOverlayConfig and challengesOverlayConfig return the same instance on every
     * call unless a subclass overrides those getters.
     */
    private val viewerOverlayConfig: OverlayConfig
    private val videoCallAnswerOverlayConfig: OverlayConfig
    private val challengesOverlayConfig: OverlayConfig
    /**
     * This flag is read by showAgoraStatsOverlay and createHttpClientBuilder, so overriding it to
     * true turns on the stats overlay default and HTTP body logging together.
     */
    open val isDebugging: Boolean = false
    /**
     * Defaults to SnsEconomyManager.DISABLED; a subclass replaces it by overriding the property.
     */
    open val economyManager: SnsEconomyManager = SnsEconomyManager.DISABLED
    /**
     * @return list of reward providers
     */
    open val rewardProviders: List<RewardProvider> = emptyList()


    /*
      Returns the drawable resource ID of the app icon used for notifications.
     */
    @DrawableRes
    open fun getNotificationAppIcon(): Int {
        // 0 is Android's null resource ID, so no real drawable is named here unless a subclass
        // overrides this.
        return 0
    }

    /**
     * @return the channel ID that should be used for broadcast notifications
     */
    open fun getNotificationChannelId(): String {
        // The same constant string is returned on every call.
        return "io.wondrous.sns.broadcast"
    }

    /**
     * This is the only member a subclass must implement; everything else has a default.
     */
    abstract fun getAppDefinition(): AppDefinition

    /**
     * A new SnsOAuthManager is created on every call, so callers holding earlier results do not
     * share one instance.
     */
    open fun getOAuthManager(): OAuthManager {
        return SnsOAuthManager()
    }

    open fun getStreamerProfileManager(): StreamerProfileViewManager {
        return StreamerProfileFragmentManager.DEFAULT
    }

    /**
     * @return config for mini profiles
     */
    open fun getMiniProfileManager(): MiniProfileViewManager {
        return ConfigurableMiniProfileFragmentManager.DEFAULT
    }

    /**
     * This method, like every member below whose body only throws UnsupportedOperationException,
     * has no built-in behaviour. A subclass that does not override it fails synchronously at the
     * call site.
     */
    open fun getVideoCallActivityIntent(context: Context, @TmgUserId userId: String, channel: String?): Intent {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun actionInterceptor(): ClickActionInterceptor {
        // The default interceptor's lambda returns false for every action it receives.
        return ClickActionInterceptor { false }
    }

    /**
     * The default does nothing, so the container is left exactly as the caller passed it.
     */
    open fun addCustomContentToMiniProfile(container: ViewGroup, details: SnsUserDetails) {
    }

    open fun navigateToCashReward(context: Context) {
        CashRewardActivity.start(context)
    }

    /**
     * Will be removed in a future release, current usages should be migrated to SnsAppSpecifics.navigateToLiveTab function
     */
    @Deprecated("Will be removed in a future release", ReplaceWith("SnsAppSpecifics.navigateToLiveTab"))
    open fun navigateToLive(context: Context) {
        // This forwards with LiveFeedTab.UNKNOWN, and the default navigateToLiveTab throws, so
        // both fail unless navigateToLiveTab is overridden.
        navigateToLiveTab(context, LiveFeedTab.UNKNOWN)
    }

    open fun navigateToLiveTab(context: Context, tab: LiveFeedTab) {
        throw UnsupportedOperationException("Not implemented")
    }

    @Deprecated("To be replaced with {@link NavigationController#navigateToLiveUnavailableFallback()}")
    open fun navigateToAlternativeScreen(context: Context) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun navigateToInboxAlternativeScreen(context: Context) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun navigateToChat(context: Context) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun navigateToVideoCallSettings(context: Context) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun navigateToLegacyBlockUsersList(context: Context) {
        throw UnsupportedOperationException("Not implemented")
    }

    @Deprecated("To be replaced with {@link SnsAppSpecifics#blockUser(context, details, expiresAt)")
    open fun blockUser(context: Context, details: SnsUserDetails) {
        // The two-argument form passes null for expiresAt, so overriding only the three-argument
        // form covers both entry points.
        blockUser(context, details, null)
    }

    @Deprecated("To be replaced with {@link io.wondrous.sns.data.RelationsRepository#blockUsers}")
    open fun blockUser(context: Context, details: SnsUserDetails, expiresAt: Long?) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun getBlockedUsersActivityIntent(context: Context): Intent {
        return BlockedUsersActivity.getIntent(context)
    }

    @Deprecated("use {@link SnsAppSpecifics#sayHiAsync(Context, SnsUserDetails)}")
    open fun sayHi(context: Context, details: SnsUserDetails) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun sendMessage(context: Context, details: SnsUserDetails, message: String) {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * @param photoUri file uri where the image is coming from.
     */
    open fun sendPhotoMessage(isStreamer: Boolean, details: SnsUserDetails, photoUri: Uri) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun sayHiAsync(context: Context, details: SnsUserDetails): Observable<Boolean> {
        // fromCallable defers sayHi until subscription, and subscribeOn runs it on the Android
        // main thread. If sayHi returns, the Observable emits true once and completes. If sayHi
        // throws (the default throws UnsupportedOperationException), the exception reaches the
        // subscriber as onError instead of escaping at the call.
        return Observable.fromCallable<Boolean> {
            sayHi(context, details)
            true
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    open fun createRewardButtonTextFormatter(context: Context): RewardButtonTextFormatter {
        // A new formatter is built for each call, using the given context and the multiplier
        // argument 1.0.
        return RewardButtonTextFormatter(context, 1.0)
    }

    open fun getRewardMenuTitleString(context: Context): String {
        // This reads the label from the module's own string resources, so it follows the device
        // locale through the given context.
        return context.getString(R.string.sns_reward_menu_earn_free_credits)
    }

    open fun viewerLevelUpOverlayConfig(): OverlayConfig {
        return viewerOverlayConfig
    }

    open fun videoCallAnswerOverlayConfig(): OverlayConfig {
        return videoCallAnswerOverlayConfig
    }

    open fun challengesOverlayConfig(): OverlayConfig {
        return challengesOverlayConfig
    }

    open fun getViewerButtons(): Array<String> {
        // A fresh array is created on each call, so a caller that edits its copy does not change
        // what later calls return.
        return arrayOf("viewer_contests", "viewer_button_extension", "free_gift", "watch_video")
    }

    open fun getBouncersActivityIntent(context: Context): Intent {
        return BouncersActivity.getIntent(context)
    }

    open fun getCreateScheduledShowsActivityIntent(context: Context, show: ScheduledShow?): Intent {
        return CreateScheduledShowActivity.createIntent(context, show)
    }

    /**
     * @return intent used to open [LevelsInfoActivity]
     */
    open fun getLevelsInfoActivityIntent(context: Context, levelsInfoStyleAttr: Int): Intent {
        return LevelsInfoActivity.createIntent(context, levelsInfoStyleAttr)
    }

    open fun getViewerLevelProgressActivityIntent(context: Context, userId: String): Intent {
        return LevelViewerProgressActivity.createIntent(context, userId)
    }

    open fun getStreamerLevelProgressActivityIntent(context: Context, userId: String): Intent {
        return LevelStreamerProgressActivity.createIntent(context, userId)
    }

    @Deprecated("Unused, will be removed in a later version.")
    open fun openAddPhoto(context: Context, details: SnsUserDetails): Boolean {
        return false
    }

    open fun openProfile(context: Context, details: SnsUserDetails): Boolean {
        // The four-argument openProfile forwards here, so overriding this two-argument form also
        // changes that overload's result.
        return false
    }

    open fun openProfile(context: Context, userId: io.wondrous.sns.data.model.TmgUserId, extras: Bundle?): Boolean {
        return false
    }

    open fun openProfileForResult(fragment: Fragment, userId: io.wondrous.sns.data.model.TmgUserId, extras: Bundle?, requestCode: Int): Boolean {
        return false
    }


    /**
     * isStreamer and broadcastId are dropped; only context and details reach the two-argument
     * openProfile.
     */
    open fun openProfile(context: Context, details: SnsUserDetails, isStreamer: Boolean, broadcastId: String?): Boolean {
        return openProfile(context, details)
    }

    open fun openChat(context: Context, details: SnsUserDetails) {
        throw UnsupportedOperationException("Not implemented")
    }

    open fun openChat(context: Context, userId: io.wondrous.sns.data.model.TmgUserId, extras: Bundle?) {
        throw UnsupportedOperationException("Not implemented")
    }



    /**
     * isStreamer and broadcastId are dropped, and the default two-argument openChat throws, so
     * this throws too unless one of them is overridden.
     */
    open fun openChat(context: Context, details: SnsUserDetails, isStreamer: Boolean, broadcastId: String?) {
        openChat(context, details)
    }

    open fun getLiveBroadcastActivityIntent(context: Context): Intent {
        throw UnsupportedOperationException("Not implemented")
    }



    open fun getShareUrl(shareUrlParams: ShareUrlParams): String? {
        // The default has no share URL; the deprecated getShareUrl(String) forwards here and so
        // also returns null unless this is overridden.
        return null
    }

    open fun getUserRegistrationDay(): Observable<Date> {
        // This builds a date one calendar day before the current time in the default time zone and
        // emits it once. For example, a call at 10:00 on the 5th emits 10:00 on the 4th.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        return Observable.just(calendar.time)
    }

    open fun getStreamHistoryActivityIntent(context: Context): Intent {
        return StreamHistoryActivity.createIntent(context)
    }

    open fun getVerificationTermsActivityIntent(context: Context): Intent {
        return VerificationTermsActivity.createIntent(context)
    }

    open fun getDatesActivityIntent(context: Context): Intent {
        return DatesActivity.createIntent(context)
    }

    @Deprecated("we recommend using the consul config for determining the default tab")
    open fun getEventsRibbonOnTabs(): Observable<List<LiveFeedTab>> {
        // With the default isEventRibbonOn of true, this emits a single list holding TRENDING; an
        // override returning false makes it emit one empty list instead. Each emission is one
        // list, followed by completion.
        return if (isEventRibbonOn) Observable.just(listOf(LiveFeedTab.TRENDING)) else Observable.just(emptyList())
    }

    open fun getContentGuidelinesActivityIntent(context: Context, guideLinesUrl: String, tosUrl: String?): Intent {
        return ContentGuidelinesActivity.createInstance(context, guideLinesUrl, tosUrl)
    }

    @Deprecated("Unused, will be removed in a later version.")
    open fun getLiveFeedFavoritesActivityIntent(context: Context): Intent {
        throw UnsupportedOperationException("Not implemented")
    }

    @Deprecated("Unused, will be removed in a later version.")
    open fun getNearestPixelDensityBucket(): Int {
        // The loop keeps the first entry of KNOWN_IMAGE_DENSITIES that is not above the screen
        // dpi. For example, 480 dpi skips 640, matches 400 and returns 400, while 120 dpi matches
        // nothing and is returned unchanged as 120.
        var density = context.resources.displayMetrics.densityDpi
        for (imageDensity in KNOWN_IMAGE_DENSITIES) {
            if (density >= imageDensity) {
                // round down to the nearest known density bucket
                density = imageDensity
                break
            }
        }
        return density
    }

    open fun getScheduledShowsActivityIntent(context: Context): Intent {
        return ScheduledShowsActivity.createIntent(context)
    }

    open fun getFavoritesActivityIntent(context: Context, tabToOpen: FavoritesTab): Intent {
        return FavoritesActivity.createIntent(context, tabToOpen)
    }

    /**
     * These LegacyHostAppConfig overrides pass this config to a static defaults helper and return
     * that helper's answer unchanged; overriding one here replaces the helper's value for that
     * single setting.
     */
    override fun isLiveFeedbackModuleEnabled(): Boolean {
        return FeedbackConfigHelper.isFeedbackVisible(this)
    }

    override fun isLiveFeedbackModuleOnlyForEnglish(): Boolean {
        // The result is whatever FeedbackConfigHelper.isFeedbackSupported returns for this config.
        return FeedbackConfigHelper.isFeedbackSupported(this)
    }

    open fun getLiveFeedViewHolderFactory(imageLoader: SnsImageLoader, tracker: SnsTracker): LiveFeedViewHolder.Factory {
        // The anonymous factory captures imageLoader and tracker, and the view holders it creates
        // receive them.
        return object : LiveFeedViewHolder.Factory {
            override fun getLayoutForType(type: Int): Int {
                // This table and the one in onCreateViewHolder must stay in step, because each
                // holder expects the layout chosen here for the same view type. A new view type
                // needs a branch in both. Unknown types fall back to sns_live_feed_item here and
                // to DefaultLiveFeedViewHolder below.
                return when (type) {
                    LiveFeedAdapter.VIEW_TYPE_USER -> R.layout.sns_live_feed_item
                    // USER and USER_VIDEO share a layout and have no branch of their own in
                    // onCreateViewHolder, so both get DefaultLiveFeedViewHolder.
                    LiveFeedAdapter.VIEW_TYPE_USER_VIDEO -> R.layout.sns_live_feed_item
                    LiveFeedAdapter.VIEW_TYPE_SUGGESTION_USER -> R.layout.sns_live_feed_suggested_item
                    LiveFeedAdapter.VIEW_TYPE_SUGGESTION_HEADER -> R.layout.sns_live_feed_header
                    LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_EMPTY_HEADER -> R.layout.sns_live_favorites_empty_header
                    LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_HEADER -> R.layout.sns_live_favorites_header
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MARQUEE -> R.layout.sns_live_feed_discover_marquee_item
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_FEED_HEADER -> R.layout.sns_live_feed_discover_feed_header
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_CATEGORY_LANDSCAPE_BATTLE -> R.layout.sns_live_feed_landscape_battle_item
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MULTI_ROW -> R.layout.sns_live_feed_discover_multirow_item
                    // Both landscape battle types inflate the same layout, but onCreateViewHolder
                    // gives them different holder classes, each built with DecorationsMode.FULL.
                    LiveFeedAdapter.VIEW_TYPE_LIVE_LANDSCAPE_BATTLE -> R.layout.sns_live_feed_landscape_battle_item
                    else -> R.layout.sns_live_feed_item
                }
            }

            override fun onCreateViewHolder(view: View, viewType: Int, listener: LiveFeedViewHolder.Listener): LiveFeedViewHolder {
                val viewHolder: LiveFeedViewHolder
                when (viewType) {
                    LiveFeedAdapter.VIEW_TYPE_SUGGESTION_USER -> viewHolder = SuggestedUserLiveFeedViewHolder(view, imageLoader, listener)
                    LiveFeedAdapter.VIEW_TYPE_SUGGESTION_HEADER -> viewHolder = SuggestionsHeaderLiveFeedViewHolder(view)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_EMPTY_HEADER -> viewHolder = LiveFavoritesEmptyHeaderViewHolder(view, listener)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_HEADER -> viewHolder = LiveFavoritesHeaderViewHolder(view, listener)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MARQUEE -> viewHolder = DiscoverLiveMarqueeViewHolder(view, imageLoader, tracker, listener)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_FEED_HEADER -> viewHolder = DiscoverFeedHeaderLiveFeedViewHolder(view)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_CATEGORY_LANDSCAPE_BATTLE -> viewHolder = DiscoverBattleCardViewHolder(view, imageLoader, listener, SnsLiveFeedBattleView.DecorationsMode.FULL)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MULTI_ROW -> viewHolder = DiscoverLiveMultirowViewHolder(view, imageLoader, tracker, listener)
                    LiveFeedAdapter.VIEW_TYPE_LIVE_LANDSCAPE_BATTLE -> viewHolder = BattleLiveFeedViewHolder(view, imageLoader, listener, SnsLiveFeedBattleView.DecorationsMode.FULL)
                    else -> viewHolder = DefaultLiveFeedViewHolder(view, imageLoader, listener)
                }
                return viewHolder
            }
        }
    }

    open fun getAppUser(details: SnsUserDetails): Single<SnsAppUser> {
        // Unlike the methods that throw, this returns a Single that fails only when subscribed, so
        // the UnsupportedOperationException reaches onError and not the caller.
        return Single.error(UnsupportedOperationException("Not implemented"))
    }

    open fun getAppUser(miniProfile: SnsMiniProfile): Single<SnsAppUser> {
        return Single.error(UnsupportedOperationException("Not implemented"))
    }

    @Deprecated("Use {@link SnsAppSpecifics#getShareUrl(ShareUrlParams)} instead.")
    open fun getShareUrl(parseUserId: String): String? {
        // The legacy ID becomes the first ShareUrlParams argument with null as the second, so only
        // getShareUrl(ShareUrlParams) needs an override.
        return getShareUrl(ShareUrlParams(parseUserId, null))
    }

    override fun isShoutoutsEnabled(): Boolean {
        return FeatureFlagDefaults.isShoutoutsEnabled(this)
    }

    /*
     * Returns `true` if the top streamer tab should be enabled.
     */
    override fun isTopStreamerEnabled(): Boolean {
        return FeatureFlagDefaults.isTopStreamerEnabled(this)
    }

    override fun isAdvancedFiltersEnabled(): Boolean {
        return SearchFeatureDefaults.isAdvancedFiltersEnabled(this)
    }

    /**
     * Returns the number of times a user following a host can send the same message to the host
     * before they are muted (message not delivered) by the host.
     */
    override fun getDuplicateMessageThreshold(): Int {
        return MessagingConfigDefaults.getDuplicateMessageThreshold(this)
    }

    /**
     * Returns the number of times a user following a host can send a Gift message to a host
     */
    override fun getMaxGiftMessagesInChatThreshold(): Int {
        return MessagingConfigDefaults.getMaxGiftMessagesInChatThreshold(this)
    }

    /**
     * Returns true if streamer can send messages to viewers after broadcasting
     */
    override fun canSendViewersMessageAfterBroadcasting(): Boolean {
        return HostConfigDefaults.canSendViewersMessageAfterBroadcasting(this)
    }

    /**
     * Returns true if streamer can send messages to fans after broadcasting
     */
    override fun canSendFansMessageAfterBroadcasting(isInDurationForMessaging: Boolean): Boolean {
        return HostConfigDefaults.canSendFansMessageAfterBroadcasting(this, isInDurationForMessaging)
    }

    override fun canSendPhotoMessageFromStream(isInDurationForMessaging: Boolean): Boolean {
        return MessagingConfigDefaults.canSendPhotoMessageFromStream(this, isInDurationForMessaging)
    }

    open fun showAgoraStatsOverlay(): Boolean {
        // By default the overlay shows exactly when isDebugging is true.
        return isDebugging
    }

    override fun getHeartbeat(): HeartbeatConfig? {
        return HostConfigDefaults.getHeartbeat(this)
    }

    override fun getDefaultFilters(): SnsSearchFilters? {
        return SearchFeatureDefaults.getDefaultFilters(this)
    }

    override fun getFavoritesTooltipConfig(): FavoritesTooltipConfig? {
        return FeatureFlagDefaults.getFavoritesTooltipConfig(this)
    }

    override fun isForYouTabEnabled(): Boolean {
        return SearchFeatureDefaults.isForYouTabEnabled(this)
    }

    override fun isStreamerProfileAllowed(): Boolean {
        return FeatureFlagDefaults.isStreamerProfileAllowed(this)
    }

    override fun isStreamerSearchEnabled(): Boolean {
        return FeatureFlagDefaults.isStreamerSearchEnabled(this)
    }

    override fun isTopFanSectionInStreamerProfileEnabled(): Boolean {
        return FeatureFlagDefaults.isTopFanSectionInStreamerProfileEnabled(this)
    }

    override fun isInStreamLeaderboardEnabled(): Boolean {
        return FeatureFlagDefaults.isInStreamLeaderboardEnabled(this)
    }

    override fun isTopFansInStreamEnabled(): Boolean {
        return HostConfigDefaults.isTopFansInStreamEnabled(this)
    }

    override fun isLeaderboardsEnabled(): Boolean {
        return FeatureFlagDefaults.isLeaderboardsEnabled(this)
    }

    override fun getLiveFeedbackModuleEmail(): String {
        return FeedbackConfigHelper.getFeedbackEmail(this)
    }

    override fun getTopStreamerWebPage(): String? {
        return FeatureFlagDefaults.getTopStreamerWebPage(this)
    }

    override fun getVideoConfig(): VideoConfig {
        return HostConfigDefaults.getVideoConfig(this)
    }

    override fun canChangeTopBarColors(): Boolean {
        return SearchFeatureDefaults.canChangeTopBarColors(this)
    }

    override fun getNearbyMarqueeGenderFilter(): String {
        return NearbyMarqueeConfigDefaults.getNearbyMarqueeGenderFilter(this)
    }

    override fun isSayHiEnabled(): Boolean {
        return FeatureFlagDefaults.isSayHiEnabled(this)
    }

    override fun getNearbyMarqueeLocation(): Location {
        return NearbyMarqueeConfigDefaults.getNearbyMarqueeLocation(this)
    }

    override fun getMarqueeGenderFilter(): String? {
        return MarqueeConfigDefaults.getMarqueeGenderFilter(this)
    }

    override fun isGuestBroadcastingEnabled(): Boolean {
        return FeatureFlagDefaults.isGuestBroadcastingEnabled(this)
    }

    override fun isStreamSharingEnabled(): Boolean {
        return FeatureFlagDefaults.isStreamSharingEnabled(this)
    }

    @Deprecated("Use canStartBroadcast() instead.", ReplaceWith("canStartBroadcast()"))
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    open fun allowStartbroadcast(context: Context): Boolean {
        return true
    }

    open fun canStartBroadcast(): Boolean {
        // This passes the stored application context to the deprecated allowStartbroadcast, whose
        // default is true. An override of either method takes effect through this path.
        return allowStartbroadcast(context)
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    open fun isConnected(activity: FragmentActivity): Boolean {
        // The caller must hold ACCESS_NETWORK_STATE, as the annotation declares.
        return NetworkUtils.isNetworkConnected(activity)
    }

    open val isInternalMockingEnabled: Boolean = false
    open val livePreviewGenderFilter: String? = null
    open val rewardedVideo: RewardedVideo? = null

    /**
     * getEventsRibbonOnTabs reads this flag to choose between the TRENDING list and the empty
     * list.
     */
    @Deprecated("Override {@link #getEventsRibbonOnTabs()} instead.")
    open val isEventRibbonOn: Boolean
        get() = true

    open fun createHttpClientBuilder(): OkHttpClient.Builder {
        // The 5-second ping interval makes OkHttp send a ping frame every 5 seconds on HTTP/2 and
        // web socket connections.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .pingInterval(5, TimeUnit.SECONDS)
                .addInterceptor(Interceptor { chain: Interceptor.Chain -> // Set a TrafficStats network tag if not already set.
                    if (TrafficStats.getThreadStatsTag() == -1) {
                        TrafficStats.setThreadStatsTag(R.id.sns_socket_tag_generic)
                    }
                    chain.proceed(chain.request())
                })
        if (isDebugging) {
            // The logging interceptor is added after the tagging one, so it runs later in the
            // chain. At BODY level it logs full request and response bodies.
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        // The builder is returned unbuilt so subclasses and callers can add their own settings
        // before calling build.
        return builder
    }

    companion object {
        /**
         * The values must stay in descending order, because getNearestPixelDensityBucket stops at
         * the first entry not above the screen dpi.
         */
        val KNOWN_IMAGE_DENSITIES = intArrayOf(640, 400, 320, 240, 160)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The initialized vals
     * declared above run first, and the uninitialized ones are assigned here. The open vals
     * isDebugging, economyManager and rewardProviders are seeded where they are declared. A
     * subclass override replaces what callers read through the getters.
     */
    init {
        // Keeping only the application context lets this long-lived object hold a Context without
        // retaining the Activity it was created from.
        this.context = context.applicationContext
        tag = javaClass.simpleName
        viewerOverlayConfig = ViewerDefaultOverlayConfig()
        videoCallAnswerOverlayConfig = VideoCallDefaultOverlayConfig()
        challengesOverlayConfig = ChallengesDefaultOverlayConfig()
    }
}
