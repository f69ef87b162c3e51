/*
 * Sets up injection for the game-gift dialog. The component injects the dialog, and the module
 * supplies a view model tied to the fragment plus the product id and source that it reads from the
 * fragment's arguments.
 */
package io.wondrous.sns.mysterywheel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Named

internal interface GameGift {
    interface Component {

        fun inject(fragment: GameGiftDialog)
    }

    object GameGiftModule {
        @ViewModel
        @JvmStatic
        fun providesMysteryWheelViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<GameGiftViewModel>
        ): GameGiftViewModel = ViewModelProvider(fragment, factory)[GameGiftViewModel::class.java]

        /**
         * Throws if the arguments lack this string. The key must match the one used when the
         * dialog's arguments were built.
         */
        @JvmStatic
        @Named("gg-product-id")
        fun providesProductId(fragment: Fragment): String =
            fragment.requireArguments().getString("SnsGameGiftDialog.ARG_GAME_GIFT_ID")!!

        /**
         * Throws if the source is missing or has another type.
         */
        @JvmStatic
        @Named("gg-product-source")
        fun providesProductSource(fragment: Fragment): GiftSource =
            fragment.requireArguments().getSerializable("SnsGameGiftDialog.ARG_GAME_GIFT_SOURCE") as GiftSource
    }
}
