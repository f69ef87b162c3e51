/*
 * A logger whose tracking and exception calls do nothing.
 */
package io.wondrous.sns.logger

import android.os.Bundle

object SnsNoopLogger : SnsLogger {
    override fun track(event: SnsLoggedEvent) {}
    override fun track(event: SnsLoggedEvent, params: Bundle) {}
    override fun trackException(t: Throwable) {}
}
