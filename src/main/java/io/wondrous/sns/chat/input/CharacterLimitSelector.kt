/*
 * Reads the public chat character limit from live config; the result is nullable.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.LiveConfig

private object CharacterLimitSelector : (LiveConfig) -> Int? {
    override fun invoke(it: LiveConfig) = it.publicChatConfig.characterLimit
}
