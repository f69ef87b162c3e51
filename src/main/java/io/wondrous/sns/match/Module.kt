/*
 * Provides MatchViewModel keyed to the injecting fragment. The object is private, so only
 * declarations in this file can reference the module.
 */
package io.wondrous.sns.match

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

@dagger.Module
private object Module {

    @JvmStatic
    @ViewModel
    @Provides
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<MatchViewModel>): MatchViewModel {
        return ViewModelProvider(fragment, factory).get(MatchViewModel::class.java)
    }
}
