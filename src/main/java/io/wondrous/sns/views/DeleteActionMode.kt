/*
 * Runs a contextual delete action bar on an AppCompatActivity and recolours the status bar while
 * it is shown. startActionMode keeps the activity, starts the support action mode with this object
 * as the callback, and saves the current status bar colour. The framework then calls
 * onCreateActionMode, which inflates the menu, applies the title, caches the three menu items and
 * tints their icons. Item clicks go to actionListener, and onDestroyActionMode clears actionMode
 * and runs finishListener. finishActionMode finishes the mode and puts back the saved status bar
 * colour.
 */
package io.wondrous.sns.views

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import sns.common.ui.R

class DeleteActionMode : ActionMode.Callback {

    private var actionMode: ActionMode? = null
    private var activity: AppCompatActivity? = null
    /**
     * Holds the status bar colour read just before recolouring. It stays null until
     * startActionMode runs, and while it is null finishActionMode leaves the status bar alone.
     */
    private var statusBarColor: Int? = null

    private var selectAllMenuItem: MenuItem? = null
    private var deselectAllMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    fun startActionMode(activity: AppCompatActivity) {
        this.activity = activity
        actionMode = activity.startSupportActionMode(this)
        statusBarColor = activity.window.statusBarColor
        // A zero actionModeStatusBarColor counts as unset and falls back to the library colour
        // resource.
        activity.window.statusBarColor = actionModeStatusBarColor.takeIf { it != 0 }
                ?: ContextCompat.getColor(activity, R.color.sns_delete_action_mode_status_bar_color)
    }

    fun finishActionMode() {
        actionMode?.finish()
        activity?.window?.let { window ->
            statusBarColor?.let {
                window.statusBarColor = it
            }
        }
    }

    fun changeDeleteIconVisibility(visible: Boolean) {
        // Has no effect until onCreateActionMode has found the delete item.
        deleteMenuItem?.isVisible = visible
    }

    private fun tintIcons(menu: Menu?) {
        // Zero means no tint, so the icons keep their own colours.
        if (iconTint == 0) {
            return
        }
        for (i in 0 until (menu?.size() ?: 0)) {
            val item = menu?.getItem(i)
            val icon = item?.icon
            icon?.let {
                // The icon is wrapped and the wrapper is set back on the item, so the tint is
                // applied through DrawableCompat.
                val wrapped = DrawableCompat.wrap(it).also {
                    DrawableCompat.setTint(it, iconTint)
                }
                item.icon = wrapped
            }
        }
    }

    /**
     * Kept in a field so that a title set before startActionMode is applied in onCreateActionMode.
     * Later changes update the live mode directly.
     */
    var title: String? = null
        set(value) {
            field = value
            actionMode?.title = value
        }

    /**
     * Read only in onPrepareActionMode, so a change shows up only once the mode is prepared again.
     */
    var isSelectAllVisible = true

    var isDeselectAllVisible = true

    var actionListener: ((MenuItem?) -> Unit)? = null

    var finishListener: (() -> Unit)? = null

    @ColorInt
    var iconTint: Int = 0

    @ColorInt
    var actionModeStatusBarColor: Int = 0

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        actionListener?.invoke(item)

        // Every click is reported as handled, whether or not a listener is set.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.sns_action_mode_delete, menu)
        mode?.title = title

        selectAllMenuItem = menu?.findItem(R.id.menu_select_all)
        deselectAllMenuItem = menu?.findItem(R.id.menu_deselect_all)
        deleteMenuItem = menu?.findItem(R.id.menu_remove)

        tintIcons(menu)

        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        finishListener?.invoke()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        selectAllMenuItem?.isVisible = isSelectAllVisible
        deselectAllMenuItem?.isVisible = isDeselectAllVisible
        return false
    }
}
