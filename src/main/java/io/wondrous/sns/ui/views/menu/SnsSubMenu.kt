/*
 * Presents an SnsMenuItem as an Android SubMenu. The icon setters write through to that item and
 * return this for chaining. Every header setter returns this without storing anything, and
 * clearHeader does nothing, so header calls have no visible effect.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.SubMenu
import android.view.View

class SnsSubMenu(private val context: Context, private val menuItem: SnsMenuItem) : SnsMenu(context), SubMenu {

    override fun getItem(): MenuItem = menuItem

    override fun setIcon(drawable: Drawable?): SubMenu {
        menuItem.icon = drawable
        return this
    }

    override fun setIcon(iconRes: Int): SubMenu {
        menuItem.setIcon(iconRes)
        return this
    }

    override fun setHeaderIcon(iconRes: Int): SubMenu = this

    override fun setHeaderIcon(icon: Drawable?): SubMenu = this

    override fun setHeaderTitle(titleRes: Int): SubMenu = this

    override fun setHeaderTitle(title: CharSequence?): SubMenu = this

    override fun setHeaderView(view: View?): SubMenu = this

    override fun clearHeader() {}
}
