/*
 * Feeds a RecyclerView with currency payment products. Each row is inflated from a list item
 * layout and handed to a view holder that shares the adapter's image loader and selection
 * callback. Submitted lists are diffed by product id, so only rows that changed are rebound.
 */
package io.wondrous.sns.recharge.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.recharge.PaymentProductSelectedCallback
import io.wondrous.sns.recharge.model.CurrencyPaymentProduct
import io.wondrous.sns.util.extensions.inflate
import sns.payments.recharge.R

internal class PaymentProductListAdapter(
    private val imageLoader: SnsImageLoader,
    private val callback: PaymentProductSelectedCallback
) : ListAdapter<CurrencyPaymentProduct, PaymentProductViewHolder>(PaymentProductDiffCallback) {

    override fun onBindViewHolder(holder: PaymentProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentProductViewHolder {
        // The row is not attached to the parent here because RecyclerView adds it itself during
        // layout.
        return PaymentProductViewHolder(
            itemView = parent.inflate(R.layout.sns_payment_products_list_item, attachToRoot = false),
            imageLoader = imageLoader,
            callback = callback
        )
    }

    /**
     * Rows are matched by product id. A matched row is rebound only when the items differ under
     * data-class equality, which also compares the currency name.
     */
    private object PaymentProductDiffCallback : DiffUtil.ItemCallback<CurrencyPaymentProduct>() {
        override fun areItemsTheSame(oldItem: CurrencyPaymentProduct, newItem: CurrencyPaymentProduct): Boolean {
            return oldItem.product.id == newItem.product.id
        }

        override fun areContentsTheSame(oldItem: CurrencyPaymentProduct, newItem: CurrencyPaymentProduct): Boolean {
            return oldItem == newItem
        }
    }
}
