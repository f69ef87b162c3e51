/*
 * Stores the state of one menu item in fields and returns it through the MenuItem getters. Each
 * setter returns the item itself, so calls can be chained, as SnsMenu.addIntentOptions does.
 * SnsMenu creates items, attaches a submenu through setSubMenu, and runs a click through
 * invokeClickListener. Show-as-action flags and context menu info are not stored. Action-view
 * expansion is a flag that the expand listener can veto.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.ActionProvider
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A menu item kept in memory, for menus the live screens draw themselves (overflow popups, bottom
 * sheets). Clicks are dispatched by those screens, not by the item.
 */
class SnsMenuItem(
    private val context: Context,
    private val groupId: Int,
    private val itemId: Int,
    private val order: Int,
    private var title: CharSequence?
) : MenuItem {

    private var titleCondensed: CharSequence? = null
    private var icon: Drawable? = null
    private var intent: Intent? = null
    /**
     * Character 0 means no shortcut; SnsMenu rejects a key with character 0 before comparing, so
     * such an item is never matched.
     */
    private var numericShortcut: Char = 0.toChar()
    private var alphabeticShortcut: Char = 0.toChar()
    private var checkable = false
    private var checked = false
    private var visible = true
    private var enabled = true
    /**
     * Set by SnsMenu.addSubMenu before the item is added to the menu; hasSubMenu reads it.
     */
    private var subMenu: SnsSubMenu? = null
    private var clickListener: MenuItem.OnMenuItemClickListener? = null
    private var actionView: View? = null
    private var actionProvider: ActionProvider? = null
    /**
     * True only between a successful expandActionView and a successful collapseActionView.
     */
    private var actionViewExpanded = false
    private var expandListener: MenuItem.OnActionExpandListener? = null

    internal fun setSubMenu(subMenu: SnsSubMenu) {
        this.subMenu = subMenu
    }

    override fun getItemId(): Int = itemId

    override fun getGroupId(): Int = groupId

    override fun getOrder(): Int = order

    override fun setTitle(title: CharSequence?): MenuItem = apply { this.title = title }

    override fun setTitle(title: Int): MenuItem = setTitle(context.getText(title))

    override fun getTitle(): CharSequence? = title

    override fun setTitleCondensed(title: CharSequence?): MenuItem = apply { titleCondensed = title }

    /**
     * Falls back to the full title when no condensed title is set.
     */
    override fun getTitleCondensed(): CharSequence? = titleCondensed ?: title

    override fun setIcon(icon: Drawable?): MenuItem = apply { this.icon = icon }

    /**
     * A resource id of 0 clears the icon instead of being looked up.
     */
    override fun setIcon(iconRes: Int): MenuItem =
        setIcon(if (iconRes == 0) null else ContextCompat.getDrawable(context, iconRes))

    override fun getIcon(): Drawable? = icon

    override fun setIntent(intent: Intent?): MenuItem = apply { this.intent = intent }

    override fun getIntent(): Intent? = intent

    override fun setShortcut(numericChar: Char, alphaChar: Char): MenuItem = apply {
        numericShortcut = numericChar
        alphabeticShortcut = alphaChar
    }

    override fun setNumericShortcut(numericChar: Char): MenuItem = apply { numericShortcut = numericChar }

    override fun getNumericShortcut(): Char = numericShortcut

    override fun setAlphabeticShortcut(alphaChar: Char): MenuItem = apply { alphabeticShortcut = alphaChar }

    override fun getAlphabeticShortcut(): Char = alphabeticShortcut

    override fun setCheckable(checkable: Boolean): MenuItem = apply { this.checkable = checkable }

    override fun isCheckable(): Boolean = checkable

    override fun setChecked(checked: Boolean): MenuItem = apply { this.checked = checked }

    override fun isChecked(): Boolean = checked

    override fun setVisible(visible: Boolean): MenuItem = apply { this.visible = visible }

    override fun isVisible(): Boolean = visible

    override fun setEnabled(enabled: Boolean): MenuItem = apply { this.enabled = enabled }

    override fun isEnabled(): Boolean = enabled

    override fun hasSubMenu(): Boolean = subMenu != null

    override fun getSubMenu(): SubMenu? = subMenu

    override fun setOnMenuItemClickListener(menuItemClickListener: MenuItem.OnMenuItemClickListener?): MenuItem =
        apply { clickListener = menuItemClickListener }

    override fun getMenuInfo(): ContextMenu.ContextMenuInfo? = null

    override fun setShowAsAction(actionEnum: Int) = Unit

    override fun setShowAsActionFlags(actionEnum: Int): MenuItem = this

    override fun setActionView(view: View?): MenuItem = apply { actionView = view }

    override fun setActionView(resId: Int): MenuItem =
        setActionView(LayoutInflater.from(context).inflate(resId, null, false))

    override fun getActionView(): View? = actionView

    override fun setActionProvider(actionProvider: ActionProvider?): MenuItem = apply { this.actionProvider = actionProvider }

    override fun getActionProvider(): ActionProvider? = actionProvider

    override fun expandActionView(): Boolean {
        // Expanding needs an action view and must not already be expanded. A listener returning
        // false vetoes it, and with no listener, expansion goes ahead.
        if (actionView == null || actionViewExpanded) return false
        if (expandListener?.onMenuItemActionExpand(this) == false) return false
        actionViewExpanded = true
        return true
    }

    override fun collapseActionView(): Boolean {
        // Collapsing only works when the view is expanded, and a listener returning false keeps it
        // expanded.
        if (!actionViewExpanded) return false
        if (expandListener?.onMenuItemActionCollapse(this) == false) return false
        actionViewExpanded = false
        return true
    }

    override fun isActionViewExpanded(): Boolean = actionViewExpanded

    override fun setOnActionExpandListener(listener: MenuItem.OnActionExpandListener?): MenuItem =
        apply { expandListener = listener }

    /**
     * Gives the click to the item's own listener first; true when it consumed it.
     */
    internal fun invokeClickListener(): Boolean = clickListener?.onMenuItemClick(this) == true
}
