/*
 * Points the params' left-to-right constraint at the battle timer container's id, replacing any
 * earlier left anchor.
 */
package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

private class AttackOnRightStreamerLayoutUpdater(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        params.leftToRight = battlesView.battleTimerContainer.id
    }
}
