/*
 * Gets `MatchMatchesViewModel` from a `ViewModelProvider` scoped to the fragment, so the fragment
 * keeps one instance across configuration changes.
 */
package io.wondrous.sns.match.matches

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import unnamed.ViewModelFactory

internal object MatchMatchesFragmentModule {
    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): MatchMatchesViewModel =
        ViewModelProvider(fragment, factory).get(MatchMatchesViewModel::class.java)
}
