/*
 * Side-effect callback that stores each emitted value as the saved dual-stream-mode flag.
 */
package io.wondrous.sns.broadcast

internal class DualStreamModeSave(
    private val viewModel: BroadcastViewModel
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) = viewModel.savedIsDualStreamModeEnabled.set(b)
}
