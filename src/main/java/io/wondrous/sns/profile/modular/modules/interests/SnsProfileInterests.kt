/*
 * Supplies the interests fragment's view model, kept in that fragment's ViewModelStore so it
 * survives configuration changes. Component declares how the fragment is injected.
 */
package io.wondrous.sns.profile.modular.modules.interests

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

class SnsProfileInterests {
    object Module {
        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileInterestsViewModel>): SnsProfileInterestsViewModel {
            // The factory runs only when the store does not yet hold an instance.
            return ViewModelProvider(fragment, factory).get(SnsProfileInterestsViewModel::class.java)
        }
    }

    interface Component {
        fun inject(fragment: SnsProfileInterestsFragment)
    }
}
