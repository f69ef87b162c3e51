/*
 * Shows top gifters only when the list holds at least three viewers: two gives false, three gives
 * true.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideoViewer

internal object TopGiftersVisible : (List<SnsVideoViewer>) -> Boolean {

    override fun invoke(it: List<io.wondrous.sns.data.model.SnsVideoViewer>) = it.size >= 3
}
