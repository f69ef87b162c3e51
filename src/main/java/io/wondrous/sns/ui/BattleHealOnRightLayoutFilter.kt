package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * True only while leftToRight does not yet hold the attack animation guideline's id.
 */
private class BattleHealOnRightLayoutFilter(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Boolean {
    override fun invoke(params: ConstraintLayout.LayoutParams): Boolean = params.leftToRight != battlesView.battleAttackAnimationGuideline.id
}
