/*
 * Maps any Result<Int> to true, without checking whether it succeeded.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.rx.Result

internal object ResultSuccessTrue : (Result<Int>) -> Boolean {
    override fun invoke(it: Result<Int>) = true
}
