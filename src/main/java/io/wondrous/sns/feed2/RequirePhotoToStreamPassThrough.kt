/*
 * Identity function on Boolean that returns the input value unchanged.
 */
package io.wondrous.sns.feed2

private object RequirePhotoToStreamPassThrough : ((Boolean) -> Boolean) {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
