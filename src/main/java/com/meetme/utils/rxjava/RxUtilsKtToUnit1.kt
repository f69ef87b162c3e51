/*
 * Ignores its argument and returns Unit, so any emitted value maps to Unit.
 */
package com.meetme.utils.rxjava

object RxUtilsKtToUnit1 : (Any) -> Unit {
    override operator fun invoke(it: Any) = Unit
}
