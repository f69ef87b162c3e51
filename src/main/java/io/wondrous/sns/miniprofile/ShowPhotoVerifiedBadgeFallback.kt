/*
 * Error fallback that maps any Throwable to an empty Option of String.
 */
package io.wondrous.sns.miniprofile

import sns.option.Option

internal object ShowPhotoVerifiedBadgeFallback :
    (Throwable) -> Option<String> {
    override fun invoke(it: Throwable) = Option.empty<String>()
}
