/*
 * Sealed progress for one chunk: finished with an eTag, or partway with a Double progress, so a
 * when expression over both needs no else branch.
 */
package io.wondrous.sns.api.tmg.media.response

sealed class TmgIndividualPartProgress {
    data class Complete(val chunkIndex: Int, val eTag: String) : TmgIndividualPartProgress()
    data class InProgress(val chunkIndex: Int, val progress: Double) : TmgIndividualPartProgress()
}
