/*
 * Supplies the dependencies for a level progress fragment. It gives a view model held by that
 * fragment and built from the injected provider through a saved-state factory. It also gives a
 * navigation controller made for the fragment and the user id read from the fragment's arguments.
 */
package io.wondrous.sns.levels.progress.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Provider

object LevelProgressModule {

    /**
     * With the fragment as owner, ViewModelProvider returns the stored instance across
     * configuration changes, so the provider is only called when none exists yet.
     */
    @JvmStatic
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        provider: Provider<LevelProgressViewModel>
    ): LevelProgressViewModel = ViewModelProvider(
        fragment,
        SavedStateTypedViewModelFactory(provider, fragment)
    )
        .get(LevelProgressViewModel::class.java)

    @JvmStatic
    fun providesNavigator(
        fragment: Fragment,
        factory: NavigationController.Factory
    ): NavigationController = factory.create(fragment)

    /**
     * This reads the same "arg_user_id" key the fragment's newInstance writes, and it throws if
     * the arguments or that key are missing.
     */
    @JvmStatic
    @TmgUserId
    fun providesUserId(fragment: Fragment): String = fragment.requireArguments().getString("arg_user_id")!!
}
