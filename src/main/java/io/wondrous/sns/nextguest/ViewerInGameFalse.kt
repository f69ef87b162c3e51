/*
 * Maps any Unit result, success or failure alike, to false.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.rx.Result

internal object ViewerInGameFalse : (Result<Unit>) -> Boolean {

    override fun invoke(it: Result<Unit>) = false
}
