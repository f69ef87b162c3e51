/*
 * Supplies the blocked-users screen's dependencies: a feature theme pairing a theme attribute with
 * a list style, a paging source factory built on the relations repository, and the screen's view
 * model.
 */
package io.wondrous.sns.blockedusers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.core.R

import unnamed.ViewModelFactory

private object BlockedUsersModule {
    fun providesFeatureTheme(): SnsTheme = SnsFeatureTheme(
        R.attr.snsBlockedUsersTheme,
        R.style.Sns_MultiStateView_BlockedUsersListFragment
    )

    fun providesSourceFactory(relationsRepository: RelationsRepository) =
            BlockedUsersDataSource.Factory(relationsRepository)

    /**
     * Scoping the provider to the fragment means repeated calls for the same fragment return the
     * same view model instance.
     */
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ) = ViewModelProvider(fragment, factory).get(BlockedUsersViewModel::class.java)
}
