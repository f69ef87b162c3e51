package io.wondrous.sns

import io.wondrous.sns.chat.di.SnsChatComponent
import io.wondrous.sns.ui.ChatMessagesFragment

/**
 * The graphs of the parts of the broadcast screen, handed out by [BroadcastCallback.getLiveBroadcastInjector].
 */
interface LiveBroadcastInjector {

    fun chatComponent(): SnsChatComponent.Factory

    /** Gives the chat the screen's view models its gift messages animate through (see ChatMessagesModule). */
    fun inject(chat: ChatMessagesFragment)
}
