/*
 * Shows a contextual action bar with the unblock menu and recolors the status bar while it is
 * open. startActionMode records the activity, saves the current status bar color and applies
 * either the given color or a resource default. finishActionMode ends the mode and puts the saved
 * color back. Title and icon tint are read by onCreateActionMode, so they should be set before
 * starting; setTitle also updates a mode that is already shown. Any item click runs the unblock
 * listener, and destruction clears the mode reference and runs the finish listener.
 */
package io.wondrous.sns.blockedusers

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity

import sns.core.R

import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class UnblockActionMode : ActionMode.Callback {
    private var unblockListener: (() -> Unit)? = null
    private var finishListener: (() -> Unit)? = null

    /**
     * The currently shown action mode, or null once it has been destroyed.
     */
    private var actionMode: ActionMode? = null

    @ColorInt
    private var iconTint: Int = 0
    private var title: String? = null

    /**
     * Null until startActionMode saves the color; finishActionMode restores it only once it has
     * been saved.
     */
    private var statusBarColor: Int? = null

    @ColorInt
    private var actionModeStatusBarColor: Int = 0

    private var activity: AppCompatActivity? = null

    /**
     * Finish the ActionMode (if active)
     */
    fun finishActionMode() {
        // Finishing leads to onDestroyActionMode, which clears actionMode and calls the finish
        // listener.
        actionMode?.finish()
        activity?.window?.let { window ->
            if (statusBarColor != null) {
                window.statusBarColor = statusBarColor!!
            }
        }
    }

    fun getActionModeStatusBarColor() = actionModeStatusBarColor

    fun getFinishListener() = finishListener

    fun getIconTint() = iconTint

    fun getTitle() = title

    fun getUnblockListener() = unblockListener

    /**
     * Every item click, whatever its id, runs the unblock listener and is reported as handled.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        unblockListener?.invoke()
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        this.actionMode = mode
        mode?.menuInflater?.inflate(R.menu.sns_action_mode_unblock, menu)
        mode?.setTitle(this.title)
        menu?.let { tintIcons(it) }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        this.actionMode = null
        finishListener?.invoke()
    }

    /**
     * Returning false tells the framework the menu was not changed during prepare.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    /**
     * Status bar color used while the action mode is shown
     */
    fun setActionModeStatusBarColor(actionModeStatusBarColor: Int) {
        this.actionModeStatusBarColor = actionModeStatusBarColor
    }

    fun setFinishListener(finishListener: (() -> Unit)?) {
        this.finishListener = finishListener
    }

    /**
     * Tint the menu icons with the given color
     */
    fun setIconTint(iconTint: Int) {
        this.iconTint = iconTint
    }

    fun setTitle(title: String?) {
        this.title = title
        this.actionMode?.setTitle(title)
    }

    fun setUnblockListener(unblockListener: (() -> Unit)?) {
        this.unblockListener = unblockListener
    }

    /**
     * Start the ActionMode with this callback
     */
    fun startActionMode(activity: AppCompatActivity, @ColorInt customStatusBarColor: Int = Color.TRANSPARENT) {
        this.activity = activity
        this.actionModeStatusBarColor = customStatusBarColor

        actionMode = activity.startSupportActionMode(this)
        // The previous color is saved before being overwritten so finishActionMode can restore it.
        statusBarColor = activity.window.statusBarColor
        // TRANSPARENT means no custom color. The default argument picks the resource color, and
        // passing Color.TRANSPARENT explicitly does the same.
        activity.window.statusBarColor = if (actionModeStatusBarColor == Color.TRANSPARENT) ContextCompat.getColor(
            activity,
            sns.common.ui.R.color.sns_delete_action_mode_status_bar_color
        ) else actionModeStatusBarColor
    }

    private fun tintIcons(menu: Menu) {
        // A tint of 0 means none was set, so icons keep their own colors.
        if (iconTint == 0) {
            return
        }
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val icon = item.icon
            if (icon != null) {
                // The wrapped drawable accepts tinting through DrawableCompat and is set back on
                // the item so the tint is shown.
                val wrappedDrawable = DrawableCompat.wrap(icon)
                DrawableCompat.setTint(wrappedDrawable, iconTint)
                item.icon = wrappedDrawable
            }
        }
    }
}
