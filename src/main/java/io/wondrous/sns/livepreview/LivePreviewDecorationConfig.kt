/*
 * Holds which decorations a live preview shows; only the loading avatar is on by default, and the
 * class can be passed in a Parcel.
 */
package io.wondrous.sns.livepreview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LivePreviewDecorationConfig @JvmOverloads constructor(
        val showAudioButton: Boolean = false,
        val showCloseButton: Boolean = false,
        val showConnectionErrorView: Boolean = false,
        val showLoadingAvatarView: Boolean = true
) : Parcelable
