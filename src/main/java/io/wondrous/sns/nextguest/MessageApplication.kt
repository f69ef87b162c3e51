/*
 * Returns the nullable application field of a realtime next-guest message; a null value passes
 * through unchanged.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage

import kotlin.jvm.functions.Function1

internal object MessageApplication : Function1<NextGuestRealtimeMessage, String?> {

    override fun invoke(it: NextGuestRealtimeMessage): String? {
        return it.application
    }
}
