/*
 * Negates isSuccess, so it matches only Results that did not succeed.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultFailurePredicate1 : (Result<*>) -> Boolean {
    override fun invoke(result: Result<*>): Boolean = !result.isSuccess
}
