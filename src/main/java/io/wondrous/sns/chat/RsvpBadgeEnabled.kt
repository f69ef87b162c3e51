/*
 * Reads the enabled flag of an RsvpBadgeConfig and returns it as a predicate result.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.RsvpBadgeConfig

internal object RsvpBadgeEnabled : ((RsvpBadgeConfig) -> Boolean) {

    override fun invoke(it: RsvpBadgeConfig): Boolean {
        return it.enabled
    }
}
