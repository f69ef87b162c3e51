/*
 * Provides the top fans screen's view models, arguments and data source factory. The diamond
 * balance view model is stored in the host activity's ViewModelStore, so it is shared across
 * fragments and outlives this fragment. The top fans view model is stored in the fragment's own
 * store. Both use a saved-state factory backed by an injected Provider, so the provider is called
 * only when the store holds no instance yet.
 */
package io.wondrous.sns.battles.topfans

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.BattlesRepository

import javax.inject.Provider

internal object BattleTopFansModule {
    @JvmStatic
    @ViewModel
    fun providesBattleTopFanSharedViewModel(
        fragment: Fragment,
        provider: Provider<BattleTopFansDiamondBalanceViewModel>
    ): BattleTopFansDiamondBalanceViewModel {
        val activity = fragment.requireActivity()
        val viewModelFactory = SavedStateTypedViewModelFactory(provider, activity)
        // ViewModelProvider.get returns the existing instance for this class in the activity if
        // there is one; otherwise it asks the factory to create it.
        return ViewModelProvider(activity, viewModelFactory).get(BattleTopFansDiamondBalanceViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    fun providesBattleTopFansViewModel(
        fragment: Fragment,
        provider: Provider<BattleTopFansViewModel>
    ): BattleTopFansViewModel {
        val viewModelFactory = SavedStateTypedViewModelFactory(provider, fragment)
        return ViewModelProvider(fragment, viewModelFactory).get(BattleTopFansViewModel::class.java)
    }

    @JvmStatic
    fun providesBroadcastArgs(fragment: Fragment): BattleTopFansArgs =
            fragment.requireArguments().getParcelableDataExtra()


    @JvmStatic
    fun providesFactory(
        args: BattleTopFansArgs,
        repository: BattlesRepository
    ): BattleTopFansDataSource.Factory {
        // The repository is paired with the broadcast and battle ids from the fragment's
        // arguments, so every data source this factory builds targets that one battle.
        return BattleTopFansDataSource.Factory(repository, args.broadcastId, args.battleId)
    }
}
