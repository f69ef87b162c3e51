package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * True only while topToTop does not yet hold the timer container's id.
 */
private class AttackOnLeftStreamerLayoutFilter(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Boolean {
    override fun invoke(params: ConstraintLayout.LayoutParams): Boolean = params.topToTop != battlesView.battleTimerContainer.id
}
