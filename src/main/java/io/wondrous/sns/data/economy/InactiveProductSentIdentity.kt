/*
 * Returns its Boolean argument unchanged, so as a predicate it keeps only true values.
 */
package io.wondrous.sns.data.economy

import kotlin.jvm.functions.Function1

internal object InactiveProductSentIdentity : Function1<Boolean, Boolean> {

    override fun invoke(it: Boolean) = it
}
