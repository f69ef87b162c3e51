package io.wondrous.sns.ui.views.menu

import sns.core.R

/**
 * A plain row of the overflow menu (icon, text or custom action view); the layout mirrors the
 * menu's side.
 */
object SnsOverflowMenuItemRegular : SnsOverflowMenuItem() {
    override fun getLayout(isLeftToRight: Boolean): Int =
        if (isLeftToRight) R.layout.sns_menu_overflow_action_lr else R.layout.sns_menu_overflow_action_rl
}
