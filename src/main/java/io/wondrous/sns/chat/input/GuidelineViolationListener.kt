package io.wondrous.sns.chat.input

/**
 * Gift could not be sent because guideline violation has been detected
 */
private class GuidelineViolationListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(violated: Boolean) {
        // Only true shows the message; false is ignored.
        if (violated) {
            chatInputFragment.showGuidelineViolation()
        }
    }
}
