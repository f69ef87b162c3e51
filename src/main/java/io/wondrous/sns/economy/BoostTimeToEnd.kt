/*
 * Computes a boost's remaining time as its end date minus the server timestamp.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import sns.option.Option

internal object BoostTimeToEnd : (Option<Boost>) -> Long by {
    it.get().endDate - it.get().serverTimestamp
}
