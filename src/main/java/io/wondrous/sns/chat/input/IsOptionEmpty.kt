/*
 * Predicate that reports whether an optional outgoing chat message holds no value.
 */
package io.wondrous.sns.chat.input

private object IsOptionEmpty : (sns.option.Option<ChatInputViewModel.OutgoingMessage>) -> Boolean {
    override fun invoke(option: sns.option.Option<ChatInputViewModel.OutgoingMessage>): Boolean {
        return option.isEmpty
    }
}
