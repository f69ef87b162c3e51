/*
 * Binds the shared ViewModelFactory as the fragment's ViewModelProvider.Factory, and this
 * package's modules provider as the ProfileEditModulesProvider that the edit page component
 * receives.
 */
package io.wondrous.sns.profile.edit.details

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import sns.profile.edit.page.ProfileEditModulesProvider
import unnamed.ViewModelFactory

@Module
internal interface ProfileEditMyDetailsBindsModule {

    @Binds
    fun bindsViewModelFactory(impl: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    fun bindsModulesProvider(impl: ProfileEditMyDetailsModulesProvider): ProfileEditModulesProvider
}
