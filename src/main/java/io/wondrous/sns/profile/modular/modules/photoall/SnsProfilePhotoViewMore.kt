/*
 * Supplies the view-more photos fragment with its fragment-scoped view model, and Component
 * declares how that fragment is injected.
 */
package io.wondrous.sns.profile.modular.modules.photoall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

class SnsProfilePhotoViewMore {
    @dagger.Module
    object Module {
        @JvmStatic
        @dagger.Provides
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfilePhotoViewMoreViewModel>): SnsProfilePhotoViewMoreViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfilePhotoViewMoreViewModel::class.java)
        }
    }

    interface Component {
        fun inject(fragment: SnsProfilePhotoViewMoreFragment)
    }
}
