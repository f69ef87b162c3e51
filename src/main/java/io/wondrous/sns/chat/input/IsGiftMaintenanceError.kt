/*
 * Predicate that is true only when a send-gift error equals MAINTENANCE, false otherwise.
 */
package io.wondrous.sns.chat.input

private object IsGiftMaintenanceError : (ChatInputViewModel.SendGiftError) -> Boolean {
    override fun invoke(error: ChatInputViewModel.SendGiftError): Boolean {
        return error == ChatInputViewModel.SendGiftError.MAINTENANCE
    }
}
