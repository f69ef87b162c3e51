package com.belranix.android.activityfeatures.chat.dependency_injection

import com.belranix.android.activityfeatures.chat.ChatFeature

import dagger.Subcomponent

/**
 * The conversation feature's graph, a child of its activity's component.
 */
@Subcomponent(modules = [ChatFeatureModule::class])
interface ChatFeatureComponent {
    fun inject(feature: ChatFeature)
}
