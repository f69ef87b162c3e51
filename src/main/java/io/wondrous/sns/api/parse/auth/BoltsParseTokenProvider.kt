/*
 * Declares a deprecated Task-based token source that takes a Task argument and returns a Task of
 * the token string.
 */
package io.wondrous.sns.api.parse.auth

import androidx.annotation.RestrictTo

import bolts.Task

@Deprecated(
        "bolts.Task is deprecated in favor of Single",
        ReplaceWith("RxParseTokenProvider", "io.wondrous.sns.api.parse.auth.RxParseTokenProvider"))
interface BoltsParseTokenProvider {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun token(await: Task<*>): Task<String>
}
