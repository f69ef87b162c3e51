/*
 * Points the params' top-to-top constraint at the attack animation guideline's id, replacing any
 * earlier top anchor.
 */
package io.wondrous.sns.ui

import androidx.constraintlayout.widget.ConstraintLayout

private class BattleHealOnLeftLayoutUpdater(private val battlesView: BattlesView) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        params.topToTop = battlesView.battleAttackAnimationGuideline.id
    }
}
