/*
 * Supplies the battles challenges view model to dependency injection, tied to the fragment it is
 * given.
 */
package io.wondrous.sns.battles.challenges

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

object BattlesChallengesModule {
    /**
     * Because it goes through ViewModelProvider, repeated calls for the same fragment return one
     * shared instance, and the factory builds it only on the first call.
     */
    @ViewModel
    @JvmStatic
    fun providesBattlesStartViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): BattlesChallengesViewModel = ViewModelProvider(fragment, factory)
        .get(BattlesChallengesViewModel::class.java)
}
