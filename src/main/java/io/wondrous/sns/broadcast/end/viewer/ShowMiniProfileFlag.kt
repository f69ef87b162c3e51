/*
 * Negates showHostAppProfile, so exactly one of this and ShowHostAppProfileFlag is true.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.ShowProfileData

internal object ShowMiniProfileFlag : (ShowProfileData) -> Boolean {

    override fun invoke(it: ShowProfileData) = !it.showHostAppProfile
}
