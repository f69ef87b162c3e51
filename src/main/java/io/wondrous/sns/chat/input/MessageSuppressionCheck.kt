package io.wondrous.sns.chat.input

// Counts consecutive repeats of the same message; a threshold of 0 turns suppression off.
private class MessageSuppressionCheck(
    private val message: String,
    private val viewModel: ChatInputViewModel
) : (Int) -> Boolean {

    override fun invoke(threshold: Int) = when (threshold) {
        0 -> false
        else -> {
            // This mutates view-model state, so it must run exactly once per send attempt.
            if (message == viewModel.lastMessage) {
                viewModel.duplicateMessageCount += 1
            } else {
                // A new message resets the count, so the first send is never suppressed.
                viewModel.lastMessage = message
                viewModel.duplicateMessageCount = 0
            }
            // With threshold 2, the third identical message in a row is suppressed (counts 0, 1,
            // 2).
            viewModel.duplicateMessageCount >= threshold
        }
    }
}
