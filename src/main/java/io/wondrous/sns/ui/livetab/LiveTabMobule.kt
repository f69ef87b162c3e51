/*
 * Builds LiveTabViewModel through ViewModelProvider with the given factory, scoped to the fragment
 * so repeated calls return the same instance.
 */
package io.wondrous.sns.ui.livetab

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import unnamed.ViewModelFactory

internal object LiveTabMobule {

    @JvmStatic
    @ViewModel
    fun providesLiveTabViewModel(fragment: Fragment, factory: ViewModelFactory): LiveTabViewModel {
        return ViewModelProvider(fragment, factory).get(LiveTabViewModel::class.java)
    }
}
