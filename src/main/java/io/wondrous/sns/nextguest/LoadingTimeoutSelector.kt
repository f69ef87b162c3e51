/*
 * Returns the loading timeout from the next-guest config; the value is nullable, so callers must
 * handle a missing value.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.config.NextGuestConfig

import kotlin.jvm.functions.Function1

internal object LoadingTimeoutSelector : Function1<NextGuestConfig, Int?> {

    override fun invoke(it: NextGuestConfig): Int? {
        return it.loadingTimeout
    }
}
