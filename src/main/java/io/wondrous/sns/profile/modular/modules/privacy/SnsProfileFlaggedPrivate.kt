/*
 * Defines Dagger wiring for SnsProfileFlaggedPrivateFragment. Component names the injection
 * target, and Module supplies the fragment's view model from ViewModelProvider.
 */
package io.wondrous.sns.profile.modular.modules.privacy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import kotlin.jvm.JvmStatic

interface SnsProfileFlaggedPrivate {

    interface Component {
        fun inject(fragment: SnsProfileFlaggedPrivateFragment)
    }

    @dagger.Module
    object Module {
        @ViewModel
        @Provides
        @JvmStatic
        fun providesViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<SnsProfileFlaggedPrivateViewModel>
        ): SnsProfileFlaggedPrivateViewModel {
            // Scoping to the fragment keeps one instance across configuration changes, and the
            // factory runs only when none exists yet.
            return ViewModelProvider(
                fragment,
                factory
            ).get(SnsProfileFlaggedPrivateViewModel::class.java)
        }
    }
}
