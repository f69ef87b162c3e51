/*
 * Binds SnsCoreFragmentFactory as the FragmentFactory and adds two fragment providers to the map
 * that factory reads.
 */
package io.wondrous.sns.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.wondrous.sns.economy.favorite.FavoriteGiftsEditFragment
import sns.dagger.fragment.FragmentKey
import sns.live.gifts.favorite.FavoriteGiftsPanelFragment

@Module
abstract class SnsCoreFragmentModule {

    /**
     * Despite its name, this binds the fragment factory, not a view model factory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: SnsCoreFragmentFactory): FragmentFactory

    /**
     * The map key must be the same class as the bound fragment, because the factory looks up
     * providers by the class it loads for the requested name.
     */
    @FragmentKey(FavoriteGiftsPanelFragment::class)
    @Binds
    @IntoMap
    abstract fun bindsFavoriteFragment(fragment: FavoriteGiftsPanelFragment): Fragment

    @FragmentKey(FavoriteGiftsEditFragment::class)
    @Binds
    @IntoMap
    abstract fun bindsFavoriteEditFragment(fragment: FavoriteGiftsEditFragment): Fragment
}
