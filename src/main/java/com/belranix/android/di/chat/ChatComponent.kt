package com.belranix.android.di.chat

import com.belranix.android.activities.Chat

import dagger.Subcomponent

/**
 * The conversation screen's graph, a child of its activity component.
 */
@Subcomponent
interface ChatComponent {
    fun inject(activity: Chat)
}
