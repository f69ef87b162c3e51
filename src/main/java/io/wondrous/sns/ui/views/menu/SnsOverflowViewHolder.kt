/*
 * Shows one MenuItem as a row of the overflow menu. The title goes to the text view, and the row
 * shows either the item's icon or its action view, never both. Clicks on the text, the icon or the
 * custom container all go to itemListener with the holder's current item. The battles badge, the
 * waiting indicator and the guest icon level are read from the shared SnsOverflowMenuActionData on
 * each bind, so bind must run again to show changes.
 */
package io.wondrous.sns.ui.views.menu

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.ui.views.BattlesVsButton
import sns.core.R

/**
 * A view holder to show overflow menu
 */
class SnsOverflowViewHolder(
    itemView: View,
    private val itemListener: (MenuItem) -> Unit,
    private val featuresActionData: SnsOverflowMenuActionData,
) : AbsSnsOverflowViewHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.sns_menu_item_text)
    val imageView: ImageView = itemView.findViewById(R.id.sns_menu_item_icon)
    private val customContainer: FrameLayout = itemView.findViewById(R.id.sns_menu_item_custom)
    /**
     * Reads item when the click happens, not when the listener is built, so a reused holder
     * reports the item it was last bound to. A null item makes the click do nothing.
     */
    private val clickListener = View.OnClickListener { item?.let(itemListener) }
    private val layoutParams: FrameLayout.LayoutParams

    init {
        textView.setOnClickListener(clickListener)
        customContainer.setOnClickListener(clickListener)
        imageView.setOnClickListener(clickListener)
        // One wrap-content, centered params object is reused for every action view added to the
        // container.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
    }

    private fun bindBattlesItemView(item: MenuItem) {
        // Only a BattlesVsButton action view gets the badge count and waiting indicator; any other
        // action view, or none, is left unchanged.
        when (val actionView = item.actionView) {
            is BattlesVsButton -> {
                actionView.setBadgeCount(featuresActionData.battlesRequestsCount)
                actionView.setWaitingIndicator(featuresActionData.battlesWaitingIndicator)
            }
        }
    }

    private fun bindGuestItemView(item: MenuItem) {
        if (item.itemId == R.id.guestBtn) {
            // The drawable level lets a level-based icon pick its state; an item with no icon is
            // skipped.
            item.icon?.level = featuresActionData.guestIconLevel
        }
    }

    override fun removeAllCustomViews() = customContainer.removeAllViews()

    override fun bind(
        item: MenuItem,
        position: Int,
        items: List<Any>
    ) {
        super.bind(item, position, items)
        textView.text = item.title
        // Removes the action view of the previously bound item, since holders are reused across
        // items.
        customContainer.removeAllViews()
        val view = item.actionView
        if (view == null) {
            imageView.visibility = View.VISIBLE
            customContainer.visibility = View.GONE
            imageView.setImageDrawable(item.icon)
        } else {
            imageView.visibility = View.GONE
            customContainer.visibility = View.VISIBLE
            // A view can have only one parent, and addView throws if it still has one.
            detachFromParent(view)
            customContainer.addView(view, layoutParams)
        }
        bindBattlesItemView(item)
        bindGuestItemView(item)
        itemView.isEnabled = item.isEnabled
        // Checked only when the item is both checkable and checked, so a non-checkable item always
        // shows unchecked.
        if (itemView is Checkable) {
            (itemView as Checkable).isChecked = item.isCheckable && item.isChecked
        }
    }
}
