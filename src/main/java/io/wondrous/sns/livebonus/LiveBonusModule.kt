/*
 * Supplies the LiveBonusAvailableViewModel for a fragment through ViewModelProvider and the
 * injected factory, so one fragment gets one instance.
 */
package io.wondrous.sns.livebonus

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import unnamed.ViewModelFactory

private object LiveBonusModule {

    @ViewModel
    @JvmStatic
    fun providesLiveBonusAvailableViewModel(fragment: Fragment, factory: ViewModelFactory): LiveBonusAvailableViewModel =
        ViewModelProvider(fragment, factory).get(LiveBonusAvailableViewModel::class.java)
}
