/*
 * Binds concrete types to the interfaces this graph requests: the ViewModelProvider.Factory, and
 * the ProfileEditModulesProvider that Module passes to the page builder.
 */
package io.wondrous.sns.profile.edit.details

import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Binds

import sns.profile.edit.page.ProfileEditModulesProvider

@dagger.Module
interface ModuleBinds {

    @Binds
    fun bindsViewModelFactory(factory: ViewModelFactory<ProfileEditMyDetailsViewModel>): ViewModelProvider.Factory

    @Binds
    fun bindsModulesProvider(provider: ProfileEditMyDetailsModulesProvider): ProfileEditModulesProvider
}
