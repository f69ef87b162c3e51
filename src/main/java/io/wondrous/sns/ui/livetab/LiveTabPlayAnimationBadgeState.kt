/*
 * A singleton-scoped holder for a thread-safe hasPlayed flag shared through injection.
 */
package io.wondrous.sns.ui.livetab

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LiveTabPlayAnimationBadgeState @Inject constructor() {
    var hasPlayed = AtomicBoolean(false)
}
