/*
 * Wires ViewerLevelUpServiceFragment to its view model through a Dagger module and an inject
 * method.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

internal interface ViewerLevelUpService {

    @dagger.Module
    object Module {
        @ViewModel
        @JvmStatic
        fun providesViewModel(activity: FragmentActivity, factory: ViewModelFactory<ViewerLevelUpServiceViewModel>): ViewerLevelUpServiceViewModel {
            return ViewModelProvider(activity, factory).get(ViewerLevelUpServiceViewModel::class.java)
        }
    }

    interface Component {

        fun inject(fragment: ViewerLevelUpServiceFragment)

    }

}
