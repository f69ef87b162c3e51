/*
 * Supplies the likes view model from the fragment's ViewModelProvider, so it lives as long as the
 * fragment's view model store.
 */
package io.wondrous.sns.match.likes

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import unnamed.ViewModelFactory

internal object MatchLikesFragmentModule {
    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): MatchLikesViewModel =
        ViewModelProvider(fragment, factory).get(MatchLikesViewModel::class.java)
}
