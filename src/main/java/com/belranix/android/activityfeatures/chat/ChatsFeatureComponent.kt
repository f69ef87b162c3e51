package com.belranix.android.activityfeatures.chat

import dagger.Subcomponent

import unnamed.ChatListFragment

/**
 * The chat list's graph, a child of its activity's component.
 */
@Subcomponent
interface ChatsFeatureComponent {
    fun inject(feature: ChatListFragment)
}
