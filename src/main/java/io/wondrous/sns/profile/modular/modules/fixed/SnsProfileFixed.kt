/*
 * Wires the fixed profile fragment. Its args use the SnsProfileArgs type from the main profile
 * package, and its view model is scoped to the fragment.
 */
package io.wondrous.sns.profile.modular.modules.fixed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.profile.modular.main.SnsProfileArgs

import kotlin.jvm.JvmStatic

class SnsProfileFixed {
    object Module {
        @JvmStatic
        fun providesArgs(fragment: Fragment): SnsProfileArgs {
            // Reads the args with getParcelableDataExtra, unlike the modules that use getDataArg.
            // requireArguments throws IllegalStateException if no bundle was set.
            return fragment.requireArguments().getParcelableDataExtra()
        }

        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileFixedViewModel>): SnsProfileFixedViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfileFixedViewModel::class.java)
        }
    }

    interface Component {
        fun inject(fragment: SnsProfileFixedFragment)
    }
}
