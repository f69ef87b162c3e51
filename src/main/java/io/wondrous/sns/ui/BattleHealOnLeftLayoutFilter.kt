package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * True only while topToTop does not yet hold the attack animation guideline's id.
 */
private class BattleHealOnLeftLayoutFilter(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Boolean {
    override fun invoke(params: ConstraintLayout.LayoutParams): Boolean = params.topToTop != battlesView.battleAttackAnimationGuideline.id
}
