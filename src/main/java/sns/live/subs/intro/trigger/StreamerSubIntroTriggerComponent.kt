/*
 * Dependency graph for the trigger fragment: a Factory builds one component per fragment, inject
 * fills the fragment's fields, and Providers supply the view model and the feature flags.
 */
package sns.live.subs.intro.trigger

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.services.AndroidServiceLocator

import unnamed.ViewModelFactory

internal interface StreamerSubIntroTriggerComponent {

    fun inject(fragment: StreamerSubIntroTriggerFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubIntroTriggerComponent
    }

    object Providers {
        @JvmStatic
        @ViewModel
        fun providesTriggerViewModel(
            fragment: Fragment,
            factory: ViewModelFactory
        ): StreamerSubIntroTriggerViewModel {
            // Scoping to the fragment returns the same view model for that fragment across
            // recreation, creating it through the injected factory on first use.
            return ViewModelProvider(fragment, factory).get(StreamerSubIntroTriggerViewModel::class.java)
        }

        fun providesFeatures(fragment: Fragment): SnsFeatures {
            return AndroidServiceLocator.requireSnsLocator(fragment.requireContext())
                .requireService(SnsFeatures::class.java)
        }
    }
}
