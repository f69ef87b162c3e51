package sns.match.boost

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.Provides
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.theme.SnsTheme
import sns.economy.RechargeFeature
import sns.economy.currency.CurrencyFormatter
import sns.economy.usecase.GetBalanceUseCase
import sns.match.card.ui.R as CardR
import sns.purchase.SnsPurchaseComponent
import sns.theme.vpaas.SnsFeatureThemeBuilder
import io.wondrous.sns.util.SnsClock

/**
 * What [MatchBoostComponent] builds from its inputs.
 */
object MatchBoostModule {

    /** The purchases of the boost screens go through the shared purchase flow. */
    @Provides
    @JvmStatic
    fun providesSnsPurchaseComponent(dataComponent: SnsDataComponent, economyManager: RechargeFeature): SnsPurchaseComponent =
        SnsPurchaseComponent.newBuilder()
            .dataComponent(dataComponent)
            .economyManager(economyManager)
            .build()

    /** The balance of the default currency, formatted by [economyManager]. */
    @Provides
    @JvmStatic
    fun providesBalanceUseCase(
        snsEconomy: SnsEconomy,
        economyManager: RechargeFeature,
        configRepository: ConfigRepository,
    ): GetBalanceUseCase =
        GetBalanceUseCase(snsEconomy, CurrencyFormatter { economyManager.formatCurrencyAmount(it) }, configRepository)

    /** The boost screens and card take the theme of the match game's cards. */
    @Provides
    @JvmStatic
    fun providesMatchBoostTheme(): SnsTheme =
        SnsFeatureThemeBuilder.from(CardR.attr.snsMatchCardTheme)
            .defaultThemeOverlay(CardR.style.Sns_MatchCard_ThemeOverlay)
            .build()

    @Provides
    fun providesSnsClock(): SnsClock = SnsClock()

    object FragmentModule {

        @Provides
        @JvmStatic
        fun providesContext(fragment: Fragment): Context = fragment.requireContext()
    }
}
