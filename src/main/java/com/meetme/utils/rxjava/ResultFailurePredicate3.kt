/*
 * Returns true for a Result whose isSuccess is false, otherwise false.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultFailurePredicate3 : (Result<*>) -> Boolean {
    override fun invoke(result: Result<*>): Boolean = !result.isSuccess
}
