/*
 * Supplies the tab fragment's two injected values. The diamond-balance view model is fetched from
 * the host activity's ViewModelProvider, so fragments of that activity share one instance, created
 * through the injected provider. The tab data is parsed from the fragment's arguments.
 */
package io.wondrous.sns.battles.topfans

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel
import javax.inject.Named
import javax.inject.Provider

private object BattleTopFansTabsModule {

    @ViewModel
    @JvmStatic
    fun providesBattleTopFanSharedViewModel(
            fragment: Fragment,
            provider: Provider<BattleTopFansDiamondBalanceViewModel>
    ): BattleTopFansDiamondBalanceViewModel {
        val activity = fragment.requireActivity()
        return ViewModelProvider(activity, SavedStateTypedViewModelFactory(provider, activity))
            .get(BattleTopFansDiamondBalanceViewModel::class.java)
    }

    /**
     * requireArguments throws if the fragment was not created with arguments, as show() does.
     */
    @Named(BattleTopFansTabFragment.ARGS_TOP_FANS_TABS)
    @JvmStatic
    fun providesBattleTopFansTabsArgs(fragment: Fragment): TopFansTabsData = fragment.requireArguments()
            .getParcelableDataExtra()
}
