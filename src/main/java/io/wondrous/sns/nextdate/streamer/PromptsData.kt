/*
 * Parcelable record of the loaded prompts, their locale language and load time.
 */
package io.wondrous.sns.nextdate.streamer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromptsData(
    var localeLanguage: String?,
    var promptsSet: Set<String>?,
    var timeLoaded: Long
) : Parcelable
