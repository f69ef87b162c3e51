/*
 * Takes the auto-next enabled flag from a live config and returns it as a nullable Boolean.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object AutoNextEnabledSelector : (LiveConfig) -> Boolean? {
    override fun invoke(config: LiveConfig): Boolean? = config.isAutoNextEnabled
}
