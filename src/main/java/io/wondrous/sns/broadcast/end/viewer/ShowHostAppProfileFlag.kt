/*
 * Returns showHostAppProfile unchanged; ShowMiniProfileFlag returns its negation for the same
 * input.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.ShowProfileData

internal object ShowHostAppProfileFlag : (ShowProfileData) -> Boolean {

    override fun invoke(it: ShowProfileData) = it.showHostAppProfile
}
