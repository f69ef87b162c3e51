package com.belranix.android.profile.module

import dagger.Subcomponent

/**
 * The profile ad module's graph, a child of its fragment's component.
 */
@Subcomponent(modules = [ProfileAdModule::class])
interface ProfileAdComponent {
    fun inject(fragment: ProfileBannerAdModuleFragment)
}
