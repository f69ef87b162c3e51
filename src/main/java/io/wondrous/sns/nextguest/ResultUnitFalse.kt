/*
 * Maps any Result<Unit> to false, without checking its success state.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.rx.Result

internal object ResultUnitFalse : (Result<Unit>) -> Boolean {
    override fun invoke(it: Result<Unit>) = false
}
