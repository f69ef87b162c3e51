/*
 * Reports whether a level profile result succeeded by reading its isSuccess flag.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.rx.Result

internal object IsLevelProfileSuccess : (Result<UserLevelProfile>) -> Boolean {
    override fun invoke(it: Result<UserLevelProfile>) = it.isSuccess
}
