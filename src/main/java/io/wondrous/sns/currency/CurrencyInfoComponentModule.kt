/*
 * Dagger bindings for the currency info dialog, resolved against the fragment the component is
 * built with. They supply the dialog data from its arguments and the fragment-scoped view model.
 */
package io.wondrous.sns.currency

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.economy.SnsCurrencyDialogInfo

import javax.inject.Named

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

@Module
internal object CurrencyInfoComponentModule {

    /**
     * Reads the value newInstance stored, and throws if the fragment has no arguments or the entry
     * is missing.
     */
    @JvmStatic
    @Named("currency-info")
    @Provides
    fun providesCurrencyInfo(fragment: Fragment): SnsCurrencyDialogInfo = fragment.requireArguments()
        .getParcelable<SnsCurrencyDialogInfo>(CurrencyInfoDialogFragment.ARG_CURRENCY_INFO)!!

    /**
     * Keyed to the fragment's ViewModelStore, so the same instance survives configuration changes.
     */
    @JvmStatic
    @ViewModel
    @Provides
    fun providesCurrencyInfoViewModel(fragment: Fragment, factory: ViewModelFactory): CurrencyInfoViewModel =
        ViewModelProvider(fragment, factory).get(CurrencyInfoViewModel::class.java)
}
