/*
 * Dagger module that provides the purchase consumables view model. It looks the view model up
 * through ViewModelProvider with the injected factory and scopes it to the fragment, so it
 * survives recreation.
 */
package io.wondrous.sns.consumables.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import unnamed.ViewModelFactory

@Module
object PurchaseConsumablesModule {
    @JvmStatic
    @Provides
    @ViewModel
    fun providesPurchaseConsumablesViewModel(fragment: Fragment, factory: ViewModelFactory): PurchaseConsumablesViewModel =
        ViewModelProvider(fragment, factory).get(PurchaseConsumablesViewModel::class.java)
}
