/*
 * Reports true when a profile has no images, and a null image list also counts as none.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.Profile

private object RequirePhotoToStreamNoPhotos : ((Profile) -> Boolean) {
    override fun invoke(it: Profile): Boolean {
        return it.profileImages?.isEmpty() ?: true
    }
}
