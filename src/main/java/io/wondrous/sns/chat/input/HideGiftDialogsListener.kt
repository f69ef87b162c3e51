/*
 * Hides the fragment's gift dialogs when invoked with true; false leaves them as they are.
 */
package io.wondrous.sns.chat.input

/**
 * Hides currently displayed gift dialogs
 */
private class HideGiftDialogsListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(shouldHide: Boolean) {
        if (shouldHide) {
            chatInputFragment.hideGiftDialogs(false)
        }
    }
}
