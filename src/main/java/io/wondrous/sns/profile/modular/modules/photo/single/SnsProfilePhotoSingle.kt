/*
 * Wires the single-photo fragment. The view model is scoped to the fragment, and the args are read
 * from its arguments bundle.
 */
package io.wondrous.sns.profile.modular.modules.photo.single

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

class SnsProfilePhotoSingle {

    object Module {
        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfilePhotoSingleViewModel>): SnsProfilePhotoSingleViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfilePhotoSingleViewModel::class.java)
        }

        fun providesArgs(fragment: Fragment): SnsProfilePhotoSingleArgs {
            // requireArguments throws IllegalStateException when no bundle was set. This method
            // lacks @JvmStatic, so Java sees it only on Module.INSTANCE.
            return fragment.requireArguments().getDataArg()
        }
    }

    interface Component {
        fun inject(fragment: SnsProfilePhotoSingleFragment)
    }
}
