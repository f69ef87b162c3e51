/*
 * Component and module for the currency info dialog: the inject method takes the dialog fragment,
 * and the module reads the required currency info from that fragment's arguments and gives the
 * dialog a fragment-scoped view model.
 */
package io.wondrous.sns.currency.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.currency.CurrencyInfoDialogFragment
import io.wondrous.sns.currency.CurrencyInfoViewModel
import io.wondrous.sns.economy.SnsCurrencyDialogInfo

import javax.inject.Named

import kotlin.jvm.JvmStatic

interface CurrencyInfoComponent {
    fun inject(fragment: CurrencyInfoDialogFragment)

    @dagger.Module
    object Module {
        @JvmStatic
        @Named("currency-info")
        @Provides
        fun providesCurrencyInfo(fragment: Fragment): SnsCurrencyDialogInfo {
            // Throws if "arg_currency_info" is missing, so every caller must put it in the
            // arguments.
            return fragment.requireArguments().getParcelable("arg_currency_info")!!
        }

        @ViewModel
        @JvmStatic
        @Provides
        fun providesCurrencyInfoViewModel(fragment: Fragment, factory: ViewModelFactory<CurrencyInfoViewModel>): CurrencyInfoViewModel {
            return ViewModelProvider(fragment, factory).get(CurrencyInfoViewModel::class.java)
        }
    }
}
