/*
 * Unwraps a scored collection of bouncers into its plain item list, dropping any other data the
 * collection holds.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsBouncer

internal object BouncersOfScoredCollection : Function1<ScoredCollection<SnsBouncer>, List<SnsBouncer>> {

    override fun invoke(it: ScoredCollection<SnsBouncer>) = it.items
}
