package com.belranix.android.live

import android.content.Context
import android.content.Intent

import com.belranix.android.BaseConstants
import com.belranix.android.activities.Chats
import com.belranix.android.activities.MeetPeople
import com.belranix.android.connector.Constants
import com.belranix.android.di.BelranixDi
import com.flurv.android.R
import com.lantabex.ads.TmgAds

import io.wondrous.sns.OAuthManager
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.rewards.adjoe.AdJoeRewardProvider
import io.wondrous.sns.rewards.revu.RevURewardProvider
import io.wondrous.sns.rewards.tapjoy.TapjoyRewardProvider

import javax.inject.Inject
import javax.inject.Singleton

import sns.rewards.RewardProvider
import sns.rewards.bidding.BiddingRewardProviderProtocol
import sns.rewards.video.applovin.ApplovinRewardProvider
import sns.rewards.video.applovin.ApplovinRewardProviderProtocol
import sns.rewards.video.nimbus.NimbusRewardProvider
import sns.rewards.video.nimbus.NimbusRewardProviderProtocol

import unnamed.BelranixOverlayConfig
import unnamed.RechargeEconomyManager

/**
 * What the live part needs to know about this app: who it is to the live servers, its OAuth, its
 * notification icon, and the app's screens the live screens lead to.
 */
@Singleton
class BelranixSnsAppSpecifics @Inject constructor(
    context: Context,
    private val oAuthManager: OAuthManager
) : SnsAppSpecifics(context) {

    private val appDefinition: AppDefinition = object : AppDefinition {
        override val businessId: String = Constants.BASE_DOMAIN
        override val appId: String = context.packageName
        override val appName: String = Constants.APP_NAME
        override val appVersion: String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    override val isDebugging: Boolean
        get() = BaseConstants.isDebugEnabled()

    override fun getAppDefinition(): AppDefinition = appDefinition

    override fun getOAuthManager(): OAuthManager = oAuthManager

    override fun getNotificationAppIcon(): Int = R.drawable.statusbar

    /** The live part's gifts and recharge screens, in the app's points. */
    override val economyManager: SnsEconomyManager = RechargeEconomyManager()

    /**
     * Free credits: the reward providers that unnamed.RewardProviderCache builds, in its forms (its Fyber and Ironsource
     * providers are left out, see the README). Built when first asked: the reward repository comes from the
     * live part's data component, which is built with these specifics.
     */
    override val rewardProviders: List<RewardProvider> by lazy {
        val rewards = BelranixDi.from(context).appComponent().snsDataComponent().rewards()
        listOf(
            AdJoeRewardProvider(context, rewards),
            RevURewardProvider(context, rewards, appDefinition),
            TapjoyRewardProvider(context, rewards),
            ApplovinRewardProvider(context, rewards, BiddingRewardProviderProtocol(
                ApplovinRewardProviderProtocol(TmgAds.plugins), TmgAds.plugins, "rv", "defaultPlacement")),
            NimbusRewardProvider(context, BiddingRewardProviderProtocol(NimbusRewardProviderProtocol(
                context, TmgAds.plugins, appDefinition, false, "www.social-app.example"), TmgAds.plugins, "video", "live_outstream")))
    }

    /** Gifts in the live part are paid in the app's points. */
    override fun giftCurrency(): String = "points"

    override fun navigateToChat(context: Context) {
        context.startActivity(Intent(context, Chats::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun navigateToInboxAlternativeScreen(context: Context) {
        navigateToChat(context)
    }

    override fun navigateToAlternativeScreen(context: Context) {
        context.startActivity(Intent(context, MeetPeople::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun navigateToLiveTab(context: Context, tab: LiveFeedTab) {
        context.startActivity(LiveTabActivity.createIntent(context, tab))
    }

    override fun getLiveBroadcastActivityIntent(context: Context): Intent =
        Intent(context, LiveBroadcastActivity::class.java)

    /** The challenges overlay shows on the app's screens that the server settings allow, to a logged-in user. */
    override fun challengesOverlayConfig(): OverlayConfig = BelranixOverlayConfig()

    override fun getVideoCallActivityIntent(context: Context, userId: String, channel: String?): Intent =
        VideoCallActivity.createIntent(context, userId, channel)
}
