/*
 * Declares the VIP dependency graph: a singleton component built from a context, data component,
 * logger and economy manager. It exposes four navigators and a factory for per-fragment
 * subcomponents that supply the upsell, settings, notification and progress-panel components.
 * Companion extensions find the component through the context's service locator, where
 * SnsVipInitializer registers it, and derive fragment components from it.
 */
package sns.vip

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.services.AndroidServiceLocator
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import sns.economy.RechargeFeature
import sns.experimental.SnsInternal
import sns.vip.nav.SnsVipNotificationNavigator
import sns.vip.nav.SnsVipProgressNavigator
import sns.vip.nav.SnsVipSettingsNavigator
import sns.vip.nav.SnsVipUpsellNavigator
import sns.vip.notification.VipNotificationComponent
import sns.vip.progress.VipProgressPanelComponent
import sns.vip.settings.VipSettingsComponent
import sns.vip.upsell.VipUpsellComponent

@Singleton
internal abstract class VipComponent {
    /**
     * Gives each fragment its own set of screen-level components.
     */
    internal interface FragmentComponent {
        fun upsell(): VipUpsellComponent
        fun settings(): VipSettingsComponent
        fun notification(): VipNotificationComponent
        fun progressPanel(): VipProgressPanelComponent

        interface Factory {
            fun create(fragment: Fragment): FragmentComponent
        }
    }

    @SnsInternal
    internal companion object {
        @JvmStatic
        fun fromBuilder(): Builder = VipComponentFactory.builder()

        @JvmStatic
        internal fun Context.findComponent(): VipComponent? =
            AndroidServiceLocator.requireSnsLocator(this).requireService(VipComponent::class.java)

        @JvmStatic
        internal fun Context.requireComponent(): VipComponent = findComponent()
            ?: error("Unable to find ${VipComponent::class.java.simpleName}".toString())

        /**
         * Creates a new FragmentComponent on each call, bound to the receiving fragment, and uses
         * the context argument only to find the app-wide component.
         */
        internal fun Fragment.requireFragmentComponent(context: Context): FragmentComponent {
            return context.requireComponent().fragmentFactory().create(this)
        }
    }

    /**
     * Fragment-scoped graphs are obtained only through this factory, which is how
     * requireFragmentComponent gets them.
     */
    internal abstract fun fragmentFactory(): FragmentComponent.Factory

    @SnsInternal
    abstract fun dataComponent(): SnsDataComponent

    @SnsInternal
    abstract fun vipUpsellNavigator(): SnsVipUpsellNavigator

    @SnsInternal
    abstract fun vipSettingsNavigator(): SnsVipSettingsNavigator

    @SnsInternal
    abstract fun vipNotificationNavigator(): SnsVipNotificationNavigator

    @SnsInternal
    abstract fun vipProgressNavigator(): SnsVipProgressNavigator

    /**
     * SnsVipInitializer calls all four setters before build.
     */
    @SnsInternal
    interface Builder {
        fun context(context: Context): Builder
        fun dataComponent(dataComponent: SnsDataComponent): Builder
        fun logger(logger: SnsLogger): Builder
        fun economyManager(economyManager: RechargeFeature): Builder

        fun build(): VipComponent
    }
}
