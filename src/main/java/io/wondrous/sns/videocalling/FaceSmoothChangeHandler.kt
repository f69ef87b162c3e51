/*
 * Applies a face-smoothing state to the fragment's toggle, and to the video as well if the toggle
 * is shown. eatChange is true only while this update runs.
 */
package io.wondrous.sns.videocalling

import kotlin.jvm.internal.Ref

internal class FaceSmoothChangeHandler(
    private val eatChange: Ref.BooleanRef,
    private val fragment: VideoCallFragment
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        eatChange.element = true
        fragment.faceSmoothButton.isChecked =flag
        if (fragment.faceSmoothButton.isShown) {
            fragment.applyAirbrush(flag)
        }
        eatChange.element = false
    }
}
