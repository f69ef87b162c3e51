/*
 * Predicate on a failed gift result that is true only when its wrapped error is
 * INSUFFICIENT_BALANCE.
 */
package io.wondrous.sns.chat.input

private object IsInsufficientBalanceError : (ChatInputViewModel.SentGiftResult.Error) -> Boolean {
    override fun invoke(error: ChatInputViewModel.SentGiftResult.Error): Boolean {
        return error.error == ChatInputViewModel.SendGiftError.INSUFFICIENT_BALANCE
    }
}
