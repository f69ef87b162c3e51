/*
 * Provides the basic-info fragment with a tag converter and a view model scoped to that fragment.
 * The converter is built from the fragment's context and the formatters component.
 */
package io.wondrous.sns.profile.modular.modules.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.profile.view.tag.SnsProfileToTagConverter

import kotlin.jvm.JvmStatic

import sns.profile.view.formatter.SnsProfileFormattersComponent

class SnsProfileBasicInfo {
    object Module {
        @JvmStatic
        fun providesTagConverter(fragment: Fragment, c: SnsProfileFormattersComponent): SnsProfileToTagConverter {
            // requireContext throws IllegalStateException if the fragment is not attached. Each
            // call constructs a new converter rather than reusing one.
            return SnsProfileToTagConverter(fragment.requireContext(), c)
        }

        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileBasicInfoViewModel>): SnsProfileBasicInfoViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfileBasicInfoViewModel::class.java)
        }
    }

    interface Component {
        fun inject(fragment: SnsProfileBasicInfoFragment)
    }
}
