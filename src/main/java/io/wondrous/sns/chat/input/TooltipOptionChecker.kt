package io.wondrous.sns.chat.input

import sns.option.Option

/**
 * Checks if an option is defined
 */
private object TooltipOptionChecker : (Option<String>) -> Boolean {
    /**
     * True only for an option that holds a value.
     */
    override fun invoke(it: Option<String>) = it.isDefined
}
