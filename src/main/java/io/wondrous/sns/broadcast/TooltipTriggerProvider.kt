/*
 * Ignores its boolean input and always returns the trigger string given at construction.
 */
package io.wondrous.sns.broadcast

class TooltipTriggerProvider(
    private val trigger: String
) : (Boolean) -> String {
    override fun invoke(value: Boolean): String = trigger
}
