/*
 * Supplies the broadcast screen's view model scoped to the given fragment, so repeated calls for
 * the same fragment get the same instance from its store.
 */
package io.wondrous.sns.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object BroadcastModule {

    @JvmStatic @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastFragmentViewModel =
        ViewModelProvider(fragment, factory).get(BroadcastFragmentViewModel::class.java)
}
