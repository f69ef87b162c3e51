package com.belranix.android.live

import android.content.Context
import android.content.Intent

import com.belranix.android.BaseConstants
import com.belranix.android.activities.Chats
import com.belranix.android.activities.MeetPeople
import com.belranix.android.connector.Constants
import com.flurv.android.R

import io.wondrous.sns.OAuthManager
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.feed.LiveFeedTab

import javax.inject.Inject
import javax.inject.Singleton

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

    override fun getVideoCallActivityIntent(context: Context, userId: String, channel: String?): Intent =
        VideoCallActivity.createIntent(context, userId, channel)
}
