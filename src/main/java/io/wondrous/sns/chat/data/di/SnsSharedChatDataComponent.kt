/*
 * Declares the shared chat's data entry point and its builder. The companion's builder() forwards
 * to DaggerSnsSharedChatDataComponent, so callers start from this interface.
 */
package io.wondrous.sns.chat.data.di

import io.wondrous.sns.chat.data.SnsSendMessageUseCase
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.profile.data.SnsProfileBackfill

/**
 * The data side of the shared chat, over the live data component.
 */
interface SnsSharedChatDataComponent {

    fun sendMessageUseCase(): SnsSendMessageUseCase

    interface Builder {
        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun logger(logger: SnsLogger): Builder

        fun profileBackfill(profileBackfill: SnsProfileBackfill): Builder

        fun build(): SnsSharedChatDataComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerSnsSharedChatDataComponent.builder()
    }
}
