/*
 * Declares the root object graph for streamer subscriptions. The initializer fills a Builder with
 * a context, the data component, a recharge feature, an image loader, a logger and an app
 * definition, then calls build(). The built component hands out factories for the feature's
 * subcomponents, which are kept internal to the module, and navigators, which are public so that
 * StreamerSubscriptionPlugin can publish them as extensions. Callers reach the single registered
 * instance through the service locator rather than holding their own.
 */
package sns.live.subs

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.logger.SnsLogger
import sns.economy.RechargeFeature
import sns.live.subs.cancel.StreamerSubCancelComponent
import sns.live.subs.intro.StreamerSubIntroComponent
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerComponent
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionIntroNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator
import sns.live.subs.payday.StreamerSubPaydayComponent
import sns.live.subs.payday.StreamerSubPaydayDialogComponent
import sns.live.subs.purchase.StreamerSubPurchaseContentComponent
import sns.live.subs.settings.StreamerSubSettingsSubcomponent
import sns.live.subs.subscribers.StreamerSubSubscribersComponent
import sns.live.subs.subscriptions.MyStreamerSubscriptionsComponent
import sns.live.subs.tools.StreamerSubToolsComponent

abstract class StreamerSubscriptionComponent {

    companion object {
        @JvmStatic
        fun fromBuilder(): Builder {
            // Returns the builder from StreamerSubscriptionComponents; the initializer sets all
            // six inputs on it before calling build.
            return StreamerSubscriptionComponents.builder()
        }
    }

    /**
     * Each factory below creates a subcomponent for one part of the feature, such as payday,
     * subscribers, purchase, cancel, intro, settings, tools or the user's own subscriptions, on
     * top of this graph.
     */
    internal abstract fun paydayDialogComponent(): StreamerSubPaydayDialogComponent.Factory
    internal abstract fun paydayComponent(): StreamerSubPaydayComponent.Factory

    internal abstract fun subscribersComponent(): StreamerSubSubscribersComponent.Factory

    internal abstract fun purchaseContentComponent(): StreamerSubPurchaseContentComponent.Factory

    internal abstract fun cancelComponent(): StreamerSubCancelComponent.Factory

    internal abstract fun introComponent(): StreamerSubIntroComponent.Factory

    internal abstract fun introTriggerComponent(): StreamerSubIntroTriggerComponent.Factory

    internal abstract fun settingsComponentFactory(): StreamerSubSettingsSubcomponent.Factory

    internal abstract fun toolsComponent(): StreamerSubToolsComponent.Factory

    internal abstract fun mySubscriptionsComponent(): MyStreamerSubscriptionsComponent.Factory

    /**
     * Each navigator getter is called every time the plugin's matching extension is invoked.
     */
    abstract fun introNavigator(): SnsStreamerSubscriptionIntroNavigator

    abstract fun purchaseNavigator(): SnsStreamerSubscriptionPurchaseNavigator

    abstract fun cancelNavigator(): SnsStreamerSubscriptionCancelNavigator

    abstract fun toolsNavigator(): SnsStreamerSubscriptionToolsNavigator

    abstract fun mySubscriptionsNavigator(): SnsStreamerMySubscriptionsNavigator

    interface Builder {
        fun context(context: Context): Builder
        fun dataComponent(component: SnsDataComponent): Builder
        /**
         * Receives the economy manager from the recharge deps provided by the initializer.
         */
        fun economyManager(economy: RechargeFeature): Builder

        fun imageLoader(imageLoader: SnsImageLoader): Builder
        fun logger(logger: SnsLogger): Builder
        fun appDefinition(appDefinition: AppDefinition): Builder

        /**
         * Produces the component that the initializer registers under
         * StreamerSubscriptionComponent.
         */
        fun build(): StreamerSubscriptionComponent
    }
}
