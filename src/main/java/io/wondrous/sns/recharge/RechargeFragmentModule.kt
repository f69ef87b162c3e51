/*
 * Dagger module that provides the fragment's RechargeViewModel through the injected
 * ViewModelFactory; a provider scoped to the fragment returns the same instance for that fragment
 * across configuration changes.
 */
package io.wondrous.sns.recharge

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.economy.RechargeViewModel

import unnamed.ViewModelFactory

@Module
internal object RechargeFragmentModule {

    @Provides
    @ViewModel
    fun providesRechargeConfigViewModel(fragment: Fragment, factory: ViewModelFactory): RechargeViewModel {
        return ViewModelProvider(fragment, factory).get(RechargeViewModel::class.java)
    }
}
