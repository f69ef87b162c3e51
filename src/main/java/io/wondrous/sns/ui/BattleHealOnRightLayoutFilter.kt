package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * True only while e does not yet hold the attack animation guideline's id.
 */
private class BattleHealOnRightLayoutFilter(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Boolean {
    override fun invoke(params: ConstraintLayout.LayoutParams): Boolean = params.e != battlesView.battleAttackAnimationGuideline.id
}
