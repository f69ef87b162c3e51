/*
 * Reads the nullable loadingTimeout from next-guest config; a null value comes back as null.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.config.NextGuestConfig

private object LoadingTimeoutMapper : (NextGuestConfig) -> Int? {
    override fun invoke(config: NextGuestConfig): Int? {
        return config.loadingTimeout
    }
}
