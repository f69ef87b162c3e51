package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * True only while leftToRight does not yet hold the timer container's id.
 */
private class AttackOnRightStreamerLayoutFilter(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Boolean {
    override fun invoke(params: ConstraintLayout.LayoutParams): Boolean = params.leftToRight != battlesView.battleTimerContainer.id
}
