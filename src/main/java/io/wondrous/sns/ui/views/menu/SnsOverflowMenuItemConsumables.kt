package io.wondrous.sns.ui.views.menu

import sns.core.R

/**
 * A consumable's row of the overflow menu, with its timer; the layout mirrors the menu's side.
 */
object SnsOverflowMenuItemConsumables : SnsOverflowMenuItem() {
    override fun getLayout(isLeftToRight: Boolean): Int =
        if (isLeftToRight) R.layout.sns_menu_overflow_consumable_action_lr else R.layout.sns_menu_overflow_consumable_action_rl
}
