/*
 * Sets a progress bar over any range by shifting it so progressMin maps to 0; e.g. range 10..50
 * with progress 30 gives max 40 and progress 20.
 */
@file:JvmName("ProgressBars")

package io.wondrous.sns.util.extensions

import android.os.Build
import android.widget.ProgressBar

@JvmOverloads
fun ProgressBar.setProgress(progress: Number,
                            progressMin: Number = 0,
                            progressMax: Number,
                            animate: Boolean = false) {

    max = progressMax.toInt() - progressMin.toInt()

    val currentProgress = (progress.toInt() - progressMin.toInt())
    // The animated overload needs API 24.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(currentProgress, animate)
    } else {
        this.progress = currentProgress
    }
}
