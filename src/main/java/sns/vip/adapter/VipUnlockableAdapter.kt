/*
 * Shows a VIP tier's perks in a RecyclerView. Each row is inflated under the tier's style when one
 * is given. The holder finds the row's first TextView once, when the row is created, and each bind
 * writes the perk's label into it. Item diffing relies only on equality.
 */
package sns.vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.DiffUtil
import com.meetme.util.androidx.recyclerview.AutoBindDelegate
import com.meetme.util.androidx.recyclerview.RecyclerAsyncListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import sns.economy.RechargeFeature
import sns.vip.R
import sns.vip.data.configs.VipUnlockable

/**
 * Lists the perks a VIP tier unlocks, one sns_vip_unlockable_item each, inflated with [theme]
 * (the style of the tier shown). [rechargeFeature] is the economy of the dialogs that host the
 * list; none of the current perks names the currency.
 */
class VipUnlockableAdapter(
    private val rechargeFeature: RechargeFeature,
    @StyleRes private val theme: Int,
) : RecyclerAsyncListAdapter<VipUnlockable, VipUnlockableAdapter.ViewHolder>(
    DIFF,
    AutoBindDelegate.createFactory()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A theme of 0 means no tier style, and the parent's context is used unchanged.
        val context = if (theme != 0) ContextThemeWrapper(parent.context, theme) else parent.context
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.sns_vip_unlockable_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerListViewHolder<VipUnlockable>(view) {

        /** The item's label: the layout's first TextView. */
        private val label: TextView? = findLabel(view)

        override fun bind(item: VipUnlockable, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            // When the layout has no TextView, label is null and binding sets no text.
            label?.text = item.label
        }

        private companion object {
            /**
             * Depth-first search in child order: the view itself if it is a TextView, otherwise
             * the first TextView found in its first matching subtree; null if there is none.
             */
            fun findLabel(view: View): TextView? {
                if (view is TextView) return view
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        findLabel(view.getChildAt(i))?.let { return it }
                    }
                }
                return null
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<VipUnlockable>() {
            // Identity and contents both use equality, so an edited perk counts as a removal plus
            // an insertion rather than a change in place.
            override fun areItemsTheSame(oldItem: VipUnlockable, newItem: VipUnlockable) = oldItem == newItem
            override fun areContentsTheSame(oldItem: VipUnlockable, newItem: VipUnlockable) = oldItem == newItem
        }
    }
}
