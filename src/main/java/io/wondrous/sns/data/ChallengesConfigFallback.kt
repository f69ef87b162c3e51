/*
 * Turns any Throwable into a new TmgChallengesConfig made with no arguments; the error itself is
 * ignored.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.internal.TmgChallengesConfig

internal object ChallengesConfigFallback : (Throwable) -> ChallengesConfig {
    override fun invoke(error: Throwable): ChallengesConfig = TmgChallengesConfig()
}
