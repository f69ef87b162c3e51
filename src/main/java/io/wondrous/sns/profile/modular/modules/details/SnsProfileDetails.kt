/*
 * Serves two screens, the regular details fragment and the large details fragment. Each has its
 * own view model provider and its own args provider, and Component declares an inject method for
 * each fragment type.
 */
package io.wondrous.sns.profile.modular.modules.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

class SnsProfileDetails {
    object Module {
        @JvmStatic
        @ViewModel
        fun providesLargeViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileLargeDetailsViewModel>): SnsProfileLargeDetailsViewModel {
            // The view model lives in the fragment's ViewModelStore and survives configuration
            // changes. The factory is used only when no instance is stored yet.
            return ViewModelProvider(fragment, factory).get(SnsProfileLargeDetailsViewModel::class.java)
        }

        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileDetailsViewModel>): SnsProfileDetailsViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfileDetailsViewModel::class.java)
        }

        fun providesDetailsArgs(fragment: Fragment): SnsProfileDetailsArgs {
            return fragment.requireArguments().getDataArg()
        }

        fun providesLargeDetailsArgs(fragment: Fragment): SnsProfileLargeDetailsArgs {
            return fragment.requireArguments().getDataArg()
        }

    }

    interface Component {
        fun inject(fragment: SnsProfileDetailsFragment)
        fun inject(fragment: SnsProfileLargeDetailsFragment)
    }
}
