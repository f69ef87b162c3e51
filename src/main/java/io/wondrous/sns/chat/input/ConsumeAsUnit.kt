/*
 * Function object that takes any value, ignores it and returns Unit.
 */
package io.wondrous.sns.chat.input

import kotlin.Unit

object ConsumeAsUnit : (Any) -> Unit {
    @Suppress("UNUSED_PARAMETER") override fun invoke(reused: Any): Unit {}

}
