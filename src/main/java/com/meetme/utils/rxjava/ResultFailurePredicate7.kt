/*
 * Gives the inverse of isSuccess, so true means the Result did not succeed.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultFailurePredicate7 : (Result<*>) -> Boolean {
    override fun invoke(result: Result<*>): Boolean = !result.isSuccess
}
