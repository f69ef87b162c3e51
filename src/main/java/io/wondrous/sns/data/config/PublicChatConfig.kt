/*
 * Chat limits and flags; the two private thresholds reach callers only through the
 * BroadcastChatConfig getters.
 */
package io.wondrous.sns.data.config

data class PublicChatConfig(
    private val duplicateThreshold: Int,
    private val maxGiftMessages: Int,
    val isGiftMessageSuppressionEnabled: Boolean,
    val characterLimit: Int
) : BroadcastChatConfig {
    override fun getDuplicateMessageThreshold(): Int = duplicateThreshold

    override fun getMaxGiftMessagesInChatThreshold(): Int = maxGiftMessages
}
