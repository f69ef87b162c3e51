/*
 * Gives each kind of overflow row its layout resource for the chosen text direction.
 */
package io.wondrous.sns.ui.views.menu

sealed class SnsOverflowMenuItem {
    abstract fun getLayout(isLeftToRight: Boolean): Int
}
