/*
 * Posts each Boolean, paired with the fixed broadcastId, through postValue on the model's
 * broadcastBouncerStatus.
 */
package io.wondrous.sns.broadcast

import android.util.Pair

private class BouncerStatusPoster(private val model: BroadcastViewModel, private val broadcastId: String) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        model.broadcastBouncerStatus.postValue(Pair.create(broadcastId, b))
    }
}
