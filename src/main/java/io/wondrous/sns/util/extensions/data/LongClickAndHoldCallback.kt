package io.wondrous.sns.util.extensions.data

/**
 * Receives the start and the end of a press held on a view; see setOnLongClickAndHoldListener.
 */
interface LongClickAndHoldCallback {
    fun onHoldStart()
    fun onHoldFinished()
}
