/*
 * Supplies the dependencies for the blocked-by-bouncer list screen from the hosting Fragment. The
 * screen arguments are read from the fragment's argument bundle, and the bouncer id in them
 * narrows the blocked-users data source factory. The view model is obtained through
 * ViewModelProvider with the injected factory.
 */
package io.wondrous.sns.blockedusers.bybouncer.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.blockedusers.BlockedUsersDataSource
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerActivity
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerViewModel
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.core.R

import unnamed.ViewModelFactory

@Module
private object BlockedUsersByBouncerModule {
    @Provides
    fun providesArgs(fragment: Fragment): BlockedUsersByBouncerActivity.Args {
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        return fragment.requireArguments().getDataArg()
    }

    @Provides
    fun providesFeatureTheme(): SnsTheme {
        return SnsFeatureTheme(R.attr.snsBlockedUsersByBouncerTheme, R.style.Sns_MultiStateView_BlockedUsersByBouncerListFragment_Layout)
    }

    @Provides
    fun providesSourceFactory(relationsRepository: RelationsRepository, args: BlockedUsersByBouncerActivity.Args): BlockedUsersDataSource.Factory {
        return BlockedUsersDataSource.Factory(relationsRepository).apply {
            // Only users blocked by this bouncer, with the BOUNCER block type, are requested.
            createdBy = args.bouncerId
            blockType = SnsBlockFilterType.BOUNCER
        }
    }

    @Provides
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): BlockedUsersByBouncerViewModel {
        // Scoped to the fragment, so the same instance is returned across configuration changes.
        return ViewModelProvider(fragment, factory).get(BlockedUsersByBouncerViewModel::class.java)
    }
}
