/*
 * Dagger wiring shared by the claim code fragment and its success dialog: one module serves both
 * inject targets and reads everything from whichever Fragment is bound. Each view model is scoped
 * to that fragment. The award list and the redeemed flag come from its arguments, and the
 * navigation controller is built by a factory for the same fragment.
 */
package io.wondrous.sns.claimcode.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.claimcode.ClaimCodeFragment
import io.wondrous.sns.claimcode.ClaimCodeSuccessDialog
import io.wondrous.sns.claimcode.ClaimCodeSuccessViewModel
import io.wondrous.sns.claimcode.ClaimCodeViewModel
import io.wondrous.sns.data.model.claimcode.ClaimCodeAward
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Named

import kotlin.jvm.JvmStatic

interface ClaimCode {
    interface Component {
        fun inject(fragment: ClaimCodeFragment)

        fun inject(fragment: ClaimCodeSuccessDialog)
    }

    @dagger.Module
    object Module {
        @ViewModel
        @JvmStatic
        @Provides
        fun providesClaimCodeViewModel(fragment: Fragment, factory: ViewModelFactory<ClaimCodeViewModel>): ClaimCodeViewModel {
            return ViewModelProvider(fragment, factory).get(ClaimCodeViewModel::class.java)
        }

        @ViewModel
        @JvmStatic
        @Provides
        fun providesClaimCodeSuccessViewModel(fragment: Fragment, factory: ViewModelFactory<ClaimCodeSuccessViewModel>): ClaimCodeSuccessViewModel {
            return ViewModelProvider(fragment, factory).get(ClaimCodeSuccessViewModel::class.java)
        }

        @JvmStatic
        @Provides
        @Named("claim-code-awards")
        fun providesRewardList(fragment: Fragment): List<ClaimCodeAward> {
            // The award list is required: requireArguments throws when there are no arguments, and
            // the !! throws when "arg_reward" is absent.
            return fragment.requireArguments().getParcelableArrayList("arg_reward")!!
        }

        @JvmStatic
        @Provides
        @Named("claim-code-already-redeemed")
        fun providesIsAlreadyRedeemed(fragment: Fragment): Boolean {
            // Unlike the award list, a missing "arg_already_redeemed" gives false instead of an
            // exception.
            return fragment.requireArguments().getBoolean("arg_already_redeemed")
        }

        @JvmStatic
        @Provides
        fun providesNavigator(fragment: Fragment, factory: NavigationController.Factory): NavigationController {
            // Builds a controller bound to the injected fragment.
            return factory.create(fragment)
        }
    }
}
