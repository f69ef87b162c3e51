/*
 * Returns true only for a strictly positive count, so zero and negatives give false.
 */
package io.wondrous.sns.nextguest

import kotlin.jvm.functions.Function1

internal object HasContestantsInQueue : Function1<Int, Boolean> {

    override fun invoke(it: Int): Boolean = it > 0
}
