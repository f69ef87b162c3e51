package io.wondrous.sns

import io.wondrous.sns.chat.di.SnsChatComponent

/**
 * The graphs of the parts of the broadcast screen, handed out by [BroadcastCallback.getLiveBroadcastInjector].
 */
interface LiveBroadcastInjector {

    fun chatComponent(): SnsChatComponent.Factory
}
