/*
 * Defines a top-level Dagger component that injects GenericLivePreviewFragment. Its module creates
 * the fragment's view model through ViewModelProvider keyed to the fragment, so the instance
 * survives configuration changes.
 */
package io.wondrous.sns.livepreview.generic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

interface GenericLivePreview {

    @dagger.Component(
        modules = [Module::class]
    )
    interface Component {

        fun inject(livePreviewFragment: GenericLivePreviewFragment)
    }

    @dagger.Module
    object Module {

        @ViewModel
        @Provides
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<GenericLivePreviewViewModel>): GenericLivePreviewViewModel {
            return ViewModelProvider(fragment, factory).get(GenericLivePreviewViewModel::class.java)
        }
    }

}
