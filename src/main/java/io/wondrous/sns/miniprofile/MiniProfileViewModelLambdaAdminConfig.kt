/*
 * Tests whether a mini profile has user details; null details give false.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsMiniProfile

internal object MiniProfileViewModelLambdaAdminConfig : Function1<SnsMiniProfile, Boolean> {
    override fun invoke(t: SnsMiniProfile): Boolean = t.userDetails != null
}
