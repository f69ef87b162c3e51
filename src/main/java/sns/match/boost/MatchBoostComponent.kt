package sns.match.boost

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import kotlin.jvm.JvmStatic
import sns.economy.RechargeFeature
import sns.match.boost.data.BoostRepository
import sns.match.boost.navigation.BoostButtonDestinationFragmentLauncher
import sns.match.boost.navigation.BoostButtonDestinationUseCase
import sns.match.boost.progress.MatchBoostInProgressFragmentComponent
import sns.match.boost.stats.MatchBoostStatsCardViewHolderFactory
import sns.match.boost.tracking.BoostEventsRepository
import sns.match.boost.upsell.MatchBoostUpsellFragmentComponent
import sns.purchase.SnsPurchaseTransactionUseCase

/**
 * The graph of the match game's boosts: the boost stats card of the game and the boost screens
 * (upsell, boost in progress). The host app builds it with the boosts' repository, purchase and
 * tracking (see [builder]).
 */
abstract class MatchBoostComponent {

    /** Graphs of the boost screens, one per fragment. */
    internal abstract fun fragmentComponent(): FragmentComponent.Factory

    /** Holders of the boost stats card for the match game's card stack. */
    abstract fun cardViewHolderFactory(): MatchBoostStatsCardViewHolderFactory

    /** Makes the boost screens' fragments; a new factory on each call. */
    abstract fun fragmentFactory(): FragmentFactory

    /** Where a boost button leads now (the upsell, or the running boost's progress). */
    abstract fun destinationUseCase(): BoostButtonDestinationUseCase

    /** Opens the boost screen a boost button leads to. */
    abstract fun fragmentLauncher(): BoostButtonDestinationFragmentLauncher

    interface Builder {

        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun economyManager(economyManager: RechargeFeature): Builder

        fun imageLoader(imageLoader: SnsImageLoader): Builder

        fun boostRepository(boostRepository: BoostRepository): Builder

        fun purchaseTransaction(purchaseTransaction: SnsPurchaseTransactionUseCase): Builder

        fun eventsRepository(eventsRepository: BoostEventsRepository): Builder

        fun build(): MatchBoostComponent
    }

    /** The graph of one boost screen's fragment. */
    interface FragmentComponent {

        fun inProgress(): MatchBoostInProgressFragmentComponent

        fun upsell(): MatchBoostUpsellFragmentComponent

        interface Factory {
            fun create(fragment: Fragment): FragmentComponent
        }
    }

    companion object {

        @JvmStatic
        fun builder(): Builder = DaggerMatchBoostComponent.getBuilder()
    }
}
