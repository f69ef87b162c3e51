/*
 * Shows one row per gesture type, and each row holds a horizontal list of that type's products in
 * its own nested adapter. Download progress and the chosen product per type are kept in this
 * adapter's maps rather than in the row items. setDownloading and setSelected update a map and
 * then refresh the affected rows, and bind copies the stored state into the nested adapter each
 * time a row is bound. Because the diff callback compares only gesture type and product lists,
 * these state changes reach the screen only through those explicit refreshes.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.recyclerview.AutoBindDelegate
import com.meetme.util.androidx.recyclerview.RecyclerAsyncListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.economy.GestureRowItem
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

class GesturesRowAdapter(
    private val callback: OnProductClickListener<GestureProduct>,
    private val imageLoader: SnsImageLoader,
    private val tooltipHelper: TooltipHelper
) : RecyclerAsyncListAdapter<GestureRowItem, GesturesRowAdapter.ViewHolder>(
    GestureRowItemCallback(),
    AutoBindDelegate.createFactory()
) {
    /**
     * Keyed by product, so a lookup depends on GestureProduct equality.
     */
    private val downloadingStates = mutableMapOf<GestureProduct, Boolean>()
    private var selectedProducts = mutableMapOf<GestureType, GestureProduct?>()

    /**
     * Every row whose product list contains the product is refreshed, so a product listed in more
     * than one row updates all of them.
     */
    fun setDownloading(product: GestureProduct, isDownloading: Boolean) {
        downloadingStates[product] = isDownloading
        getItems().forEachIndexed { index, gestureRowItem ->
            if (gestureRowItem.products.contains(product)) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Passing null records that no product is selected for the type; only rows of that type are
     * refreshed.
     */
    fun setSelected(type: GestureType, product: GestureProduct?) {
        selectedProducts[type] = product
        getItems().forEachIndexed { index, gestureRowItem ->
            if (gestureRowItem.gestureType == type) {
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.sns_gestures_row_item, false), callback, imageLoader)
    }

    /**
     * Rows are matched by gesture type and counted as unchanged when their product lists are
     * equal; download and selection state are not compared.
     */
    class GestureRowItemCallback : DiffUtil.ItemCallback<GestureRowItem>() {
        override fun areItemsTheSame(oldItem: GestureRowItem, newItem: GestureRowItem) =
            oldItem.gestureType == newItem.gestureType

        override fun areContentsTheSame(oldItem: GestureRowItem, newItem: GestureRowItem) =
            oldItem.products == newItem.products
    }

    /**
     * Declared inner so bind can read the outer adapter's state maps and the nested adapter can
     * share its tooltip helper.
     */
    inner class ViewHolder(
        itemView: View,
        callback: OnProductClickListener<GestureProduct>,
        imageLoader: SnsImageLoader
    ) : RecyclerListViewHolder<GestureRowItem>(itemView) {

        private val recyclerView: RecyclerView = itemView.findViewById(R.id.sns_gestures_row_products_rv)
        private val gestureTypeImageView: ImageView = itemView.findViewById(R.id.sns_gestures_row_image)
        private val productAdapter =
            UnlockablesProductAdapter(callback, imageLoader, SimpleAdapterDelegate.createFactory(), tooltipHelper)

        init {
            val layoutManager = SpanningLinearLayoutManager(recyclerView.context).also {
                // Asks the nested list to prefetch three items when the outer list prefetches this
                // row.
                it.initialPrefetchItemCount = 3
            }
            recyclerView.layoutManager = layoutManager
            // Without an item animator, changes to the nested list are applied without change
            // animations.
            recyclerView.itemAnimator = null
            recyclerView.adapter = productAdapter
        }

        override fun bind(item: GestureRowItem, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            gestureTypeImageView.setImageResource(item.gestureResourceId)
            productAdapter.submitList(item.products)
            // Only states for products in this row are replayed into the nested adapter, after the
            // new list has been submitted.
            downloadingStates.filter { item.products.contains(it.key) }.forEach { entry ->
                productAdapter.updateDownloadingStateForProduct(entry.key, entry.value)
            }
            // Passes null when nothing has been selected for this row's type.
            productAdapter.setSelectedProduct(selectedProducts[item.gestureType])
        }
    }
}
