/*
 * Keeps menu items in a list sorted by order, so that menus inflated from a resource or built in
 * code can be read back by index or id and drawn by custom views. Every add path ends in addItem,
 * which inserts a new item after all items of equal or lower order. A submenu is a SnsSubMenu
 * attached to its SnsMenuItem, and findItem also searches submenus. Shortcuts and identifier
 * actions run the item's own click listener and nothing else.
 */
package io.wondrous.sns.ui.views.menu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SubMenu
import androidx.annotation.MenuRes

/**
 * A menu kept in memory, for menus the live screens draw themselves. Items are kept sorted by
 * their order, then by insertion.
 */
open class SnsMenu(private val context: Context) : Menu {

    /**
     * Sorted by order with ties in insertion order, until reorder imposes an explicit order.
     */
    private val items = mutableListOf<SnsMenuItem>()

    /**
     * A menu with the items of the menu resource [menuRes].
     */
    constructor(context: Context, @MenuRes menuRes: Int) : this(context) {
        // The inflater fills this menu by calling its add and addSubMenu methods.
        MenuInflater(context).inflate(menuRes, this)
    }

    /**
     * The items, in menu order, visible or not.
     */
    fun items(): List<MenuItem> = items.toList()

    /**
     * Shows only the items whose ids are in [itemIds], in that order; the other items are hidden
     * and come after them. Ids of no item are skipped.
     */
    fun reorder(itemIds: List<Int>) {
        // Example: with ids 1, 2, 3 and a call with [3, 9, 3, 1], id 9 is skipped and the repeated
        // 3 is removed, giving 3 and 1 visible followed by 2 hidden.
        val listed = itemIds.mapNotNull { id -> items.firstOrNull { it.itemId == id } }.distinct()
        val others = items.filter { it !in listed }
        listed.forEach { it.isVisible = true }
        others.forEach { it.isVisible = false }
        items.clear()
        items.addAll(listed)
        items.addAll(others)
    }

    /**
     * Group, id and order all default to Menu.NONE, which is 0.
     */
    override fun add(title: CharSequence?): MenuItem = add(Menu.NONE, Menu.NONE, Menu.NONE, title)

    override fun add(titleRes: Int): MenuItem = add(Menu.NONE, Menu.NONE, Menu.NONE, titleRes)

    override fun add(groupId: Int, itemId: Int, order: Int, titleRes: Int): MenuItem =
        add(groupId, itemId, order, context.getText(titleRes))

    override fun add(groupId: Int, itemId: Int, order: Int, title: CharSequence?): MenuItem =
        addItem(SnsMenuItem(context, groupId, itemId, order, title))

    override fun addSubMenu(title: CharSequence?): SubMenu = addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, title)

    override fun addSubMenu(titleRes: Int): SubMenu = addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, titleRes)

    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, titleRes: Int): SubMenu =
        addSubMenu(groupId, itemId, order, context.getText(titleRes))

    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, title: CharSequence?): SubMenu {
        val item = SnsMenuItem(context, groupId, itemId, order, title)
        val subMenu = SnsSubMenu(context, item)
        // The submenu is attached before insertion, so the item has it as soon as it can be found.
        item.setSubMenu(subMenu)
        addItem(item)
        return subMenu
    }

    /**
     * Adds an item for each activity that handles [intent]; see [Menu.addIntentOptions].
     */
    override fun addIntentOptions(
        groupId: Int,
        itemId: Int,
        order: Int,
        caller: ComponentName?,
        specifics: Array<out Intent>?,
        intent: Intent?,
        flags: Int,
        outSpecificItems: Array<MenuItem>?
    ): Int {
        // Without FLAG_APPEND_TO_GROUP, the group's earlier items are removed first, even when the
        // intent turns out to be null and nothing is added.
        if (flags and Menu.FLAG_APPEND_TO_GROUP == 0) removeGroup(groupId)
        val packageManager = context.packageManager
        val activities = packageManager.queryIntentActivityOptions(caller, specifics, intent ?: return 0, 0)
        activities.forEach { info ->
            val itemIntent = Intent(if (info.specificIndex < 0) intent else specifics!![info.specificIndex])
            itemIntent.component = ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name)
            val item = add(groupId, itemId, order, info.loadLabel(packageManager))
                .setIcon(info.loadIcon(packageManager))
                .setIntent(itemIntent)
            // Only activities matched through specifics are written back, at their index in
            // specifics.
            if (outSpecificItems != null && info.specificIndex >= 0) {
                outSpecificItems[info.specificIndex] = item
            }
        }
        return activities.size
    }

    override fun removeItem(id: Int) {
        // Removes every item with the id or group, but only among top-level items, not inside
        // submenus.
        items.removeAll { it.itemId == id }
    }

    override fun removeGroup(groupId: Int) {
        items.removeAll { it.groupId == groupId }
    }

    override fun clear() {
        items.clear()
    }

    override fun setGroupCheckable(group: Int, checkable: Boolean, exclusive: Boolean) {
        items.filter { it.groupId == group }.forEach { it.isCheckable = checkable }
    }

    override fun setGroupVisible(group: Int, visible: Boolean) {
        items.filter { it.groupId == group }.forEach { it.isVisible = visible }
    }

    override fun setGroupEnabled(group: Int, enabled: Boolean) {
        items.filter { it.groupId == group }.forEach { it.isEnabled = enabled }
    }

    override fun hasVisibleItems(): Boolean = items.any { it.isVisible }

    /**
     * Looks in the submenus too.
     */
    override fun findItem(id: Int): MenuItem? {
        // Searches depth first: each top-level item is checked before its submenu, so the first
        // match in menu order wins.
        items.forEach { item ->
            if (item.itemId == id) return item
            item.subMenu?.findItem(id)?.let { return it }
        }
        return null
    }

    override fun size(): Int = items.size

    override fun getItem(index: Int): MenuItem = items[index]

    override fun close() = Unit

    override fun performShortcut(keyCode: Int, event: KeyEvent?, flags: Int): Boolean {
        // getUnicodeChar with no meta state gives the lower-case key character; 0 means the key is
        // not printable, and no shortcut runs.
        val char = event?.getUnicodeChar(0)?.takeIf { it != 0 }?.toChar() ?: return false
        // Takes the first enabled item in menu order. The alphabetic match ignores case, so key
        // 'a' finds shortcut 'A'.
        val item = items.firstOrNull {
            it.isEnabled && (it.alphabeticShortcut.equals(char, ignoreCase = true) || it.numericShortcut == char)
        } ?: return false
        return performIdentifierAction(item.itemId, flags)
    }

    override fun isShortcutKey(keyCode: Int, event: KeyEvent?): Boolean {
        val char = event?.getUnicodeChar(0)?.takeIf { it != 0 }?.toChar() ?: return false
        // Unlike performShortcut, this also counts disabled items.
        return items.any { it.alphabeticShortcut.equals(char, ignoreCase = true) || it.numericShortcut == char }
    }

    /**
     * Runs the item's own click listener; true when it consumed the click.
     */
    override fun performIdentifierAction(id: Int, flags: Int): Boolean =
        (findItem(id) as? SnsMenuItem)?.takeIf { it.isEnabled }?.invokeClickListener() == true

    override fun setQwertyMode(isQwerty: Boolean) = Unit

    private fun addItem(item: SnsMenuItem): MenuItem {
        // Example: with orders [0, 0, 2], a new item of order 1 or 0 goes to index 2; one of order
        // 5 finds no larger order and is appended at index 3.
        val index = items.indexOfFirst { it.order > item.order }.takeIf { it >= 0 } ?: items.size
        items.add(index, item)
        return item
    }
}
