/*
 * Combiner that ignores the Unit trigger and passes the button action through unchanged.
 */
package io.wondrous.sns.economy

import kotlin.Unit

internal object ActionButtonEventSelector2 : (Unit, SnsCurrencyButtonAction) -> SnsCurrencyButtonAction {

    override fun invoke(t1: Unit, t2: SnsCurrencyButtonAction) = t2
}
