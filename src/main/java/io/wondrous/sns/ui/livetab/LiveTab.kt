/*
 * Declares the live tab's injection contract and its Dagger module, which returns the live tab
 * view model from a provider bound to the injecting fragment, using the supplied factory only when
 * no instance exists yet.
 */
package io.wondrous.sns.ui.livetab

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides

internal interface LiveTab {

    interface Component {
        fun inject(fragment: LiveTabFragment)
    }

    @Module
    object LiveTabMobule {
        @Provides
        @JvmStatic
        @ViewModel
        fun providesLiveTabViewModel(fragment: Fragment, factory: ViewModelFactory<LiveTabViewModel>): LiveTabViewModel {
            return ViewModelProvider(fragment, factory).get(LiveTabViewModel::class.java)
        }
    }
}
