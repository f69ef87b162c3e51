/*
 * Wires the mini profile screen into dependency injection: the module supplies a view model kept
 * per fragment by ViewModelProvider and the arguments read back from the fragment's bundle, and
 * the component injects the fragment.
 */
package io.wondrous.sns.profile.modular.modules.mini

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import kotlin.jvm.JvmStatic

interface SnsProfileMini {
    object Module {
        @ViewModel
        @JvmStatic
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileMiniViewModel>): SnsProfileMiniViewModel =
            ViewModelProvider(fragment, factory).get(SnsProfileMiniViewModel::class.java)

        fun providesArgs(fragment: Fragment): SnsProfileMiniArgs = fragment.requireArguments().getDataArg()
    }

    interface Component {
        fun inject(fragment: SnsProfileMiniFragment)
    }
}
