package io.wondrous.sns.ui.views.menu

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

/**
 * A row of the overflow menu: binds one [MenuItem], and may host the item's action view, which
 * the adapter clears through [removeAllCustomViews] when the row is recycled.
 */
abstract class AbsSnsOverflowViewHolder(itemView: View) : RecyclerListViewHolder<MenuItem>(itemView) {

    /**
     * Removes the action views this row hosts.
     */
    abstract fun removeAllCustomViews()

    /**
     * Takes [view] out of its parent, if it has one, so it can be added to this row.
     */
    protected fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmName("detachReceiverFromParent")
    protected fun View.detachFromParent(): Unit = detachFromParent(this)
}
