/*
 * Passes a mini-profile result only when it succeeded and carries non-null user details.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.rx.Result

internal object HasUserDetailsFilter : (Result<SnsMiniProfile>) -> Boolean {
    override fun invoke(it: Result<SnsMiniProfile>) = it.isSuccess && it.data.userDetails != null
}
