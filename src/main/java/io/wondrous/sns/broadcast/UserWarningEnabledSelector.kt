/*
 * Reads the user-warning flag from a LiveConfig, for use as a mapping function.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

private object UserWarningEnabledSelector : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig): Boolean = it.isUserWarningEnabled
}
