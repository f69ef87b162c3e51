/*
 * Supplies the subscription component with a purchase flow fragment factory and a subscription
 * product updates factory, both resolved from the installed plugins. It also provides the feature
 * theme and the shared preferences obtained through ConfigValues.
 */
package sns.live.subs

import android.content.Context
import android.content.SharedPreferences
import io.wondrous.sns.theme.SnsTheme
import sns.experimental.SnsInternal
import sns.payments.data.SubscriptionsProductUpdatesUseCase
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ConfigValues

internal object StreamerSubscriptionModule {

    @JvmStatic
    fun providesPurchaseFlowFragmentFactory(context: Context): PurchaseFlowFragmentFactory =
        PurchaseFlowFragmentFactory.fromPlugins(context)

    @JvmStatic
    fun providesSubscriptionsUseCase(context: Context): SubscriptionsProductUpdatesUseCase.Factory =
        SubscriptionsProductUpdatesUseCase.Factory.fromPlugins(context)

    @SnsInternal
    @JvmStatic
    fun providesTheme(): SnsTheme =
        SnsFeatureThemeBuilder
            .from(R.attr.snsStreamerSubscriptionTheme)
            .defaultThemeOverlay(R.style.Sns_StreamerSubs_ThemeOverlay)
            .vpaasThemeOverlay(R.style.Sns_StreamerSubs_ThemeOverlay_Vpaas)
            .build()

    fun providesSharedPreferences(context: Context): SharedPreferences = ConfigValues.getPrefs(context)
}
