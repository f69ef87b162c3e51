/*
 * A parcelable toggle entry: the setting name and its initial on/off state.
 */
package io.wondrous.sns.streamer.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StreamerSettingsArgs(
    val name: String,
    val isOn: Boolean
) : Parcelable
