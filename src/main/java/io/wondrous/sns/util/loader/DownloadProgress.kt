package io.wondrous.sns.util.loader

import java.io.File

/**
 * The state of a file download: running with its share done, or finished with the file.
 */
sealed class DownloadProgress {

    abstract val isComplete: Boolean

    /**
     * [percentage] is the share of the file received so far, from 0 to 1.
     */
    data class InProgress(val percentage: Float) : DownloadProgress() {
        override val isComplete: Boolean get() = false
    }

    data class Complete(val file: File) : DownloadProgress() {
        override val isComplete: Boolean get() = true
    }
}
