/*
 * RecyclerView adapter that inflates one item layout per consumable product. Taps on an item are
 * forwarded to the click listener supplied by whoever creates the adapter.
 */
package io.wondrous.sns.consumables.purchase

import android.view.View
import android.view.ViewGroup

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductAdapter

internal class PurchaseConsumablesProductAdapter(
    imageLoader: SnsImageLoader,
    private val onProductClickListener: OnProductClickListener<ConsumablesProduct>
) : ProductAdapter<ConsumablesProduct, PurchaseConsumablesProductAdapter.PurchaseConsumablesHolder>(imageLoader) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseConsumablesHolder {
        val v = inflateView(sns.core.R.layout.sns_purchase_consumables_item, parent)
        return PurchaseConsumablesHolder(v)
    }

    /**
     * Inner class, so each holder can reach the outer adapter's listener.
     */
    inner class PurchaseConsumablesHolder(view: View) : RecyclerListViewHolder<ConsumablesProduct>(view) {

        init {
            // The null check skips clicks on a holder that is not yet bound to a product.
            itemView.setOnClickListener { item?.let { onProductClickListener.onProductClicked(it) } }
        }

    }
}
