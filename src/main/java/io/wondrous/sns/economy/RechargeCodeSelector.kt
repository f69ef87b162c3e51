/*
 * Combiner that ignores the Unit trigger and returns the supplied code.
 */
package io.wondrous.sns.economy

import kotlin.Unit

internal object RechargeCodeSelector : (Unit, String) -> String {

    override fun invoke(unit: Unit, code: String) = code
}
