/*
 * Predicate on a battles status view status, true only for COOL_DOWN and false for every other
 * status.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.ui.views.SnsBattlesStatusView

internal object IsCooldownStatus : (SnsBattlesStatusView.Status) -> Boolean {

    override fun invoke(it: SnsBattlesStatusView.Status): Boolean = it == SnsBattlesStatusView.Status.COOL_DOWN
}
