/*
 * Predicate that is true only for the GUIDELINE_VIOLATION send-gift error, false for others.
 */
package io.wondrous.sns.chat.input

private object IsGuidelineViolation : (ChatInputViewModel.SendGiftError) -> Boolean {
    override fun invoke(error: ChatInputViewModel.SendGiftError): Boolean {
        return error == ChatInputViewModel.SendGiftError.GUIDELINE_VIOLATION
    }
}
