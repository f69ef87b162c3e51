/*
 * Publishes the streamer subscription navigators and feature flag as plugin extensions. The
 * initializer constructs it after registering the component. Each navigator extension wraps a
 * lambda that fetches the component from the service locator and asks it for a navigator only when
 * that extension is invoked, so the plugin holds no component reference of its own.
 */
package sns.live.subs

import android.content.Context
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeaturesExtension
import io.wondrous.sns.services.AndroidServiceLocator
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigator
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionIntroNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionIntroNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigatorExtension
import sns.plugins.BaseSnsPlugin
import sns.plugins.WithPriority

class StreamerSubscriptionPlugin(private val context: Context) : BaseSnsPlugin(), WithPriority {

    /**
     * Reports the fixed DEFAULT_PRIORITY through WithPriority.
     */
    override val priority: Int get() = DEFAULT_PRIORITY

    /**
     * This property has no backing field, so every read repeats the locator lookup, and
     * requireService is called each time a navigator is requested.
     */
    private val component: StreamerSubscriptionComponent
        get() = AndroidServiceLocator.requireSnsLocator(context)
            .requireService(StreamerSubscriptionComponent::class.java)

    /**
     * Registering in init makes all six extensions available as soon as the plugin instance
     * exists.
     */
    init {
        registerExtension(SnsStreamerSubscriptionPurchaseNavigatorExtension.Descriptor,
            SnsStreamerSubscriptionPurchaseNavigatorExtension { component.purchaseNavigator() })
        registerExtension(SnsStreamerSubscriptionToolsNavigatorExtension.Descriptor,
            SnsStreamerSubscriptionToolsNavigatorExtension { component.toolsNavigator() })
        registerExtension(SnsStreamerSubscriptionCancelNavigatorExtension.Descriptor,
            SnsStreamerSubscriptionCancelNavigatorExtension { component.cancelNavigator() })
        registerExtension(SnsStreamerSubscriptionIntroNavigatorExtension.Descriptor,
            SnsStreamerSubscriptionIntroNavigatorExtension { component.introNavigator() })
        registerExtension(SnsStreamerMySubscriptionsNavigatorExtension.Descriptor,
            SnsStreamerMySubscriptionsNavigatorExtension { component.mySubscriptionsNavigator() })

        // Declares STREAMER_SUBSCRIPTIONS as a feature this plugin provides.
        registerExtension(SnsFeaturesExtension.Descriptor,
            SnsFeaturesExtension(SnsFeature.STREAMER_SUBSCRIPTIONS)
        )
    }

    companion object {
        const val DEFAULT_PRIORITY = 5000
    }
}
