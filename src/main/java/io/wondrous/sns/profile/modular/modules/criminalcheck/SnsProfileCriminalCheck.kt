/*
 * Supplies the criminal-check fragment with a view model scoped to that fragment. The outer
 * interface only groups Module and Component.
 */
package io.wondrous.sns.profile.modular.modules.criminalcheck

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

interface SnsProfileCriminalCheck {

    object Module {
        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileCriminalCheckViewModel>): SnsProfileCriminalCheckViewModel {
            // Repeated calls for the same fragment return the stored instance, so the factory runs
            // only the first time.
            return ViewModelProvider(fragment, factory).get(SnsProfileCriminalCheckViewModel::class.java)
        }
    }

    interface Component {
        fun inject(fragment: SnsProfileCriminalCheckFragment)
    }
}
