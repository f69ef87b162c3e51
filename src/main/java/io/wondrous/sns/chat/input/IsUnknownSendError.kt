/*
 * Predicate that matches only the UNKNOWN send-gift error and is false for every other value.
 */
package io.wondrous.sns.chat.input

private object IsUnknownSendError : (ChatInputViewModel.SendGiftError) -> Boolean {
    override fun invoke(error: ChatInputViewModel.SendGiftError): Boolean {
        return error == ChatInputViewModel.SendGiftError.UNKNOWN
    }
}
