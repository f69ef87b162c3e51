/*
 * Ignores the join state, even when it is null, and always returns the same fixed text.
 */
package io.wondrous.sns.nextguest

import kotlin.jvm.functions.Function1

internal object JoinTooltipHiddenMessage : Function1<NextGuestJoinState?, String?> {

    override fun invoke(state: NextGuestJoinState?): String = "Join tooltip hidden"
}
