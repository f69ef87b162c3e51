/*
 * An action menu view whose items are built and handled by LiveOptionsMenu callbacks: the optional
 * extra menu first, then plugin extensions from the context's registry. invalidateMenu rebuilds
 * the callback list, clears the menu, and runs create and then prepare on each callback.
 * refreshMenu reruns only the prepare step. Item clicks go to the callbacks in order until one
 * reports that it handled the click.
 */
package io.wondrous.sns.broadcast.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.core.os.BuildCompat
import androidx.core.view.children
import io.wondrous.sns.interfaces.LiveOptionsMenu
import sns.core.R
import sns.plugins.SnsPluginRegistry
import sns.plugins.requirePluginRegistry

class SnsLiveBroadcastActionMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ActionMenuView(context, attrs) {

    init {
        // The listener's result is whether any callback consumed the click.
        setOnMenuItemClickListener {
            dispatchOptionsMenuItemSelected(menuItem = it)
        }
    }

    /**
     * Looked up on every access, but only read when the callback cache is rebuilt.
     */
    private val plugins: SnsPluginRegistry
        get() = context.requirePluginRegistry()

    private var callbacks: List<LiveOptionsMenu>? = null
    private var extraMenu: LiveOptionsMenu? = null

    private fun dispatchCreateOptionsMenu(inflater: MenuInflater, menu: Menu) {
        requireCallbacks().forEach { plugin ->
            plugin.onCreateMenu(menuInflater = inflater, menu = menu)
        }
    }

    private fun dispatchPrepareOptionsMenu(menu: Menu) {
        requireCallbacks().forEach { plugin -> plugin.onPrepareMenu(menu) }
        // Strips padding from every item view on each prepare pass, including calls from
        // refreshMenu.
        children.forEach { child ->
            if (child is ActionMenuItemView) {
                child.setPadding(0, 0, 0, 0)
            }

            // Make the close button's ripple background transparent on Android Q and later
            if (BuildCompat.isAtLeastQ() && child.id == R.id.btn_close &&
                child.background is RippleDrawable
            ) {
                child.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun dispatchOptionsMenuItemSelected(menuItem: MenuItem): Boolean {
        // any stops at the first callback that returns true, so the extra menu and earlier plugins
        // take precedence.
        return requireCallbacks().any { plugin -> plugin.onMenuItemClick(menuItem) }
    }

    /**
     * Cache the list of callbacks for this [SnsLiveBroadcastActionMenuView], which
     * is generated as the [extraMenu] plus plugins.
     *
     * The cache is invalidated when [invalidateMenu] is called.
     */
    private fun getCallbacks(): List<LiveOptionsMenu>? {
        if (callbacks == null) {
            callbacks = listOfNotNull(extraMenu) +
                plugins.getExtensions(LiveOptionsMenu.Descriptor)
        }
        return callbacks
    }

    private fun requireCallbacks(): List<LiveOptionsMenu> {
        return getCallbacks().orEmpty()
    }

    fun invalidateMenu(inflater: MenuInflater) {
        // Dropping the cache first means that an extraMenu set since the last call, and the
        // current plugin extensions, are picked up.
        callbacks = null
        menu.clear()
        dispatchCreateOptionsMenu(inflater = inflater, menu = menu)
        dispatchPrepareOptionsMenu(menu = menu)
    }

    fun refreshMenu() {
        dispatchPrepareOptionsMenu(menu = menu)
    }

    /**
     * Clients should favor implementing a [LiveOptionsMenu.Descriptor] plugin extension
     * and touching this API as little as possible.
     */
    @Deprecated("This should be replaced with a LiveOptionsMenu.Descriptor plugin extension")
    fun setExtraMenuFrom(vararg objects: Any) {
        // Only the first LiveOptionsMenu among the arguments is kept; with none, the extra menu
        // becomes null. This takes effect at the next invalidateMenu, because the callback cache
        // is not reset here.
        val menu = objects.filterIsInstance<LiveOptionsMenu>().firstOrNull()
        menu?.let {
            val tag = this::class.java.simpleName.take(23)
        }

        this.extraMenu = menu
    }
}
