/*
 * Maps any Int result, success or failure alike, to true.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.rx.Result

internal object ViewerInGameTrue : (Result<Int>) -> Boolean {

    override fun invoke(it: Result<Int>) = true
}
