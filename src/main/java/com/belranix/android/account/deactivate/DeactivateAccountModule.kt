/*
 * Creates the deactivation view models through ViewModelProvider, so they survive configuration
 * changes. The flow view model is keyed to the activity and built by a TypedViewModelFactory that
 * wraps the injected Provider. Both step fragments therefore receive the same instance, and that
 * shared instance is how a choice made in one step reaches the next. Each step's own view model is
 * keyed to the injected fragment.
 */
package com.belranix.android.account.deactivate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.belranix.android.account.deactivate.confirm.DeactivateAccountConfirmViewModel
import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonViewModel
import com.belranix.android.di.TypedViewModelFactory

import dagger.Module
import dagger.Provides

import javax.inject.Provider

/**
 * The deactivation flow's view models: the flow's own, kept by the activity so its steps share
 * it, and each step's, kept by its fragment.
 */
@Module
object DeactivateAccountModule {

    /**
     * The factory, and with it the Provider, is only used when the activity's store has no
     * instance yet. Otherwise the existing flow state is returned.
     */
    @Provides
    fun providesViewModel(activity: FragmentActivity, provider: Provider<DeactivateAccountViewModel>): DeactivateAccountViewModel =
        ViewModelProvider(activity, TypedViewModelFactory(provider)).get(DeactivateAccountViewModel::class.java)

    /**
     * Keyed to the fragment, so this view model lives as long as that step's fragment, not as long
     * as the whole flow.
     */
    @Provides
    fun providesReasonViewModel(fragment: Fragment, factory: TypedViewModelFactory<DeactivateAccountReasonViewModel>): DeactivateAccountReasonViewModel =
        ViewModelProvider(fragment, factory).get(DeactivateAccountReasonViewModel::class.java)

    @Provides
    fun providesConfirmViewModel(fragment: Fragment, factory: TypedViewModelFactory<DeactivateAccountConfirmViewModel>): DeactivateAccountConfirmViewModel =
        ViewModelProvider(fragment, factory).get(DeactivateAccountConfirmViewModel::class.java)
}
