/*
 * Singleton overlay-args callback that ignores every argument it receives.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.OverlayArgs

object NoOpOverlayArgsCallback : (OverlayArgs) -> Unit {
    override fun invoke(args: OverlayArgs) {
        // NoOp
    }
}
