/*
 * Maps any unit result to true and ignores whether it succeeded.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.rx.Result

import kotlin.Unit

internal object ResultToTrue : (Result<Unit>) -> Boolean {
    override fun invoke(result: Result<Unit>) = true
}
