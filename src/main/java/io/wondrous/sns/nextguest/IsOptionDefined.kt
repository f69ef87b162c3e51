/*
 * Predicate that passes only join-state options whose isDefined is true.
 */
package io.wondrous.sns.nextguest

import sns.option.Option

private object IsOptionDefined : (Option<out NextGuestJoinState>) -> Boolean {
    override fun invoke(it: Option<out NextGuestJoinState>) = it.isDefined
}
