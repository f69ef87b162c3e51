/*
 * Lets a nullable visibility flag, such as an observed value, drive a frame layout's visibility.
 */
package io.wondrous.sns.miniprofile

import android.widget.FrameLayout
import unnamed.ViewVisibility

/**
 * Applies the observed visibility flag to [customContainer].
 */
internal class CustomContainerVisibilityListener(
        private val customContainer: FrameLayout
) : (Boolean?) -> Unit {
    override fun invoke(isVisible: Boolean?) {
        // The flag is passed on as it is, null included, so ViewVisibility.toggle decides how null
        // is handled.
        ViewVisibility.toggle(isVisible, customContainer)
    }
}
