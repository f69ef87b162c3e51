/*
 * Wires the broadcast fragment into dependency injection: the component names the fragment as the
 * injection target, and the module supplies its view model.
 */
package io.wondrous.sns.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import io.wondrous.sns.BroadcastFragment
import kotlin.jvm.JvmStatic

class Broadcast {

    interface Component {
        fun inject(fragment: BroadcastFragment)
    }

    @dagger.Module
    object Module {
        @JvmStatic
        @Provides
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<BroadcastFragmentViewModel>): BroadcastFragmentViewModel =
            ViewModelProvider(fragment, factory).get(BroadcastFragmentViewModel::class.java)
    }
}
