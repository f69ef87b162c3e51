/*
 * True only when the config's enabled flag and the constructor's contains flag are both true.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.ChallengesConfig

private class BroadcastViewModel14_1 (private val contains: Boolean
) : (ChallengesConfig) -> Boolean by ({ it.enabled && contains })
