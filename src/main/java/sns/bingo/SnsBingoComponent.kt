/*
 * Entry point to the bingo feature's dependency graph. A builder takes the context, data component
 * and image loader, and the built component is later found through the Android service locator.
 * Fragments call requireFragmentComponent, which looks the component up from a context and creates
 * a fragment-bound subcomponent exposing the injectors for the main, bottom sheet and
 * received-gift screens.
 */
package sns.bingo

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.services.AndroidServiceLocator
import sns.bingo.receivedgift.ReceivedGiftDialogComponent

/**
 * Fragments reach this component only through the service locator, never through a held reference.
 */
abstract class SnsBingoComponent {
    interface FragmentComponent {
        fun mainComponent(): SnsBingoMainComponent

        fun bottomSheetComponent(): SnsBingoBottomSheetComponent

        fun receivedGiftComponent(): ReceivedGiftDialogComponent

        interface Factory {
            fun create(fragment: Fragment): FragmentComponent
        }
    }

    interface Builder {
        fun context(context: Context): Builder
        fun dataComponent(dataComponent: SnsDataComponent): Builder
        fun imageLoader(imageLoader: SnsImageLoader): Builder
        fun build(): SnsBingoComponent
    }

    @Suppress("InvalidComponentMethod")
    internal abstract fun fragmentFactory(): FragmentComponent.Factory

    companion object {
        @JvmStatic
        fun fromBuilder(): Builder = SnsBingoComponentFactory.builder()

        private fun Context.requireComponent(): SnsBingoComponent = AndroidServiceLocator.requireSnsLocator(this)
            .requireService(SnsBingoComponent::class.java)

        /**
         * Each call asks the factory for a component bound to this fragment, and callers such as
         * the bottom sheet use it once in onAttach.
         */
        internal fun Fragment.requireFragmentComponent(context: Context): FragmentComponent {
            return context.requireComponent().fragmentFactory().create(this)
        }
    }
}
