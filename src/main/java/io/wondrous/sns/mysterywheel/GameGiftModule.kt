/*
 * Supplies a game gift fragment's view model, built by the given factory and scoped to that
 * fragment, plus the product id and gift source read from its arguments.
 */
package io.wondrous.sns.mysterywheel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Named
import unnamed.ViewModelFactory

internal object GameGiftModule {

    @ViewModel
    @JvmStatic
    fun providesMysteryWheelViewModel(fragment: Fragment, factory: ViewModelFactory): GameGiftViewModel {
        return ViewModelProvider(fragment, factory).get(GameGiftViewModel::class.java)
    }

    @JvmStatic
    @Named("gg-product-id")
    fun providesProductId(fragment: Fragment): String {
        // Throws if the arguments lack the id, through !!; requireArguments also throws when no
        // arguments were set.
        return fragment.requireArguments().getString("SnsGameGiftDialog.ARG_GAME_GIFT_ID")!!
    }

    @JvmStatic
    @Named("gg-product-source")
    fun providesProductSource(fragment: Fragment): GiftSource {
        return fragment.requireArguments().getSerializable("SnsGameGiftDialog.ARG_GAME_GIFT_SOURCE") as GiftSource
    }
}
