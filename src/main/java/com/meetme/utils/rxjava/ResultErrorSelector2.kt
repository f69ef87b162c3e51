/*
 * Maps a Result to its error property, which may be null.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultErrorSelector2 : (Result<*>) -> Throwable? {
    override fun invoke(result: Result<*>): Throwable? = result.error
}
