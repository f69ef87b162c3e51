package com.belranix.android.activities.me_activity_feature.dependency_injection

import com.belranix.android.activities.MeActivity2

import dagger.Subcomponent

/**
 * The Me menu's graph, a child of its activity's component.
 */
@Subcomponent(modules = [MeActivityFeatureModule::class])
interface MeActivityFeatureComponent {
    fun inject(meActivity: MeActivity2)
}
