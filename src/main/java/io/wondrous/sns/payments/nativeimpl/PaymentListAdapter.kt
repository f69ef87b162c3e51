/*
 * Feeds payment product rows to a RecyclerView, with AsyncListDiffer computing the list changes,
 * and remembers a single selected product. setSelected redraws the previously selected row and the
 * newly selected one, and onBindViewHolder marks a row selected when its product equals the stored
 * selection.
 */
package io.wondrous.sns.payments.nativeimpl

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.payments.ProductSelectedCallback
import io.wondrous.sns.util.extensions.inflate

import sns.core.R


internal class PaymentListAdapter(private val currencyName: String, val callback: ProductSelectedCallback) : RecyclerView.Adapter<PaymentViewHolder>() {

    /**
     * Matched by equals against list items, not by id.
     */
    private var selectedProduct: PaymentProduct? = null
    private val differ = AsyncListDiffer(this, PaymentProductDiffCallback())

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * For example, moving the selection from index 2 to index 5 rebinds both rows. If the new
     * product is not in the current list, the old selection is kept and its row stays highlighted.
     */
    fun setSelected(selected: PaymentProduct) {
        val selectedProduct = selectedProduct
        if (selectedProduct != null) {
            val oldIndex = differ.currentList.indexOf(selectedProduct)
            if (oldIndex != -1) {
                notifyItemChanged(oldIndex)
            }
        }

        val newIndex = differ.currentList.indexOf(selected)
        if (newIndex != -1) {
            this.selectedProduct = selected
            notifyItemChanged(newIndex)
        }
    }

    /**
     * The diff may finish later, so currentList can still hold the old items right after this
     * call.
     */
    fun submitList(list: List<PaymentProduct>) {
        differ.submitList(list)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val product = differ.currentList.get(position)
        holder.bind(product, product == selectedProduct, currencyName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return PaymentViewHolder(parent.inflate(R.layout.sns_account_recharge_product_list_item, false), callback)
    }

    /**
     * Same id means the same row. Full equality decides whether that row needs rebinding.
     */
    internal class PaymentProductDiffCallback : DiffUtil.ItemCallback<PaymentProduct>() {
        override fun areItemsTheSame(oldItem: PaymentProduct, newItem: PaymentProduct): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PaymentProduct, newItem: PaymentProduct): Boolean {
            return oldItem == newItem
        }
    }
}
