/*
 * Reads the duplicate-message threshold from live config's public chat settings; it is nullable.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.LiveConfig

private object DuplicateMessageThresholdSelector : (LiveConfig) -> Int? {
    override fun invoke(it: LiveConfig) = it.publicChatConfig.duplicateMessageThreshold
}
