/*
 * Matches a Result exactly when its isSuccess flag is false.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultFailurePredicate5 : (Result<*>) -> Boolean {
    override fun invoke(result: Result<*>): Boolean = !result.isSuccess
}
