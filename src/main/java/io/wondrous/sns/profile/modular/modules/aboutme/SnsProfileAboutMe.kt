/*
 * Injects SnsProfileAboutMeFragment with a view model that the Module fetches from a
 * ViewModelProvider tied to that fragment.
 */
package io.wondrous.sns.profile.modular.modules.aboutme

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import kotlin.jvm.JvmStatic

class SnsProfileAboutMe {

    interface Component {
        fun inject(fragment: SnsProfileAboutMeFragment)
    }

    @dagger.Module
    object Module {

        /**
         * A fragment-scoped provider returns the instance already stored for the fragment. The
         * factory therefore creates the view model only once, and it survives configuration
         * changes.
         */
        @JvmStatic
        @ViewModel
        @Provides
        fun providesViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<SnsProfileAboutMeViewModel>
        ): SnsProfileAboutMeViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfileAboutMeViewModel::class.java)
        }
    }

}
