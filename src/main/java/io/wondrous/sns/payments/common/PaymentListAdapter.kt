/*
 * Adapts a paged list of payment products for a RecyclerView. Submitted pages go through an
 * AsyncPagedListDiffer, which diffs by id and full equality and reports changes back to this
 * adapter. The adapter also tracks one selected product and redraws the rows of the old and new
 * selection so the view holders can show their checked state.
 */
package io.wondrous.sns.payments.common

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.meetme.util.android.recyclerview.RecyclerListAdapter
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.payments.ProductSelectedCallback
import io.wondrous.sns.util.extensions.inflate

class PaymentListAdapter(
    val callback: ProductSelectedCallback
) : RecyclerListAdapter<PaymentProduct, PaymentViewHolder>() {
    /**
     * List changes and later pages go through the differ, so the count and binding read the differ.
     */
    private val differ = AsyncPagedListDiffer(this, PaymentProductDiffCallback())
    /**
     * Compared with each bound item by equality, so a product with the same id but changed fields
     * no longer counts as selected.
     */
    private var selectedProduct: PaymentProduct? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return PaymentViewHolder(parent.inflate(R.layout.sns_account_recharge_product_list_item, false), callback)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // Paged lists can hold null placeholders for items not yet loaded. Such a position is left
        // unbound until its data arrives.
        val product = differ.getItem(position) ?: return
        holder.bind(product, product == selectedProduct)
    }

    fun setSelected(selected: PaymentProduct) {
        // Both rows rebind on the next layout, after selectedProduct has been updated below, so
        // the old row clears and the new one checks. If the new product is not in the current
        // list, selectedProduct keeps its old value and the old row stays checked.
        selectedProduct?.let {
            differ.currentList?.indexOf(it)?.also {
                if (it != -1) notifyItemChanged(it)
            }
        }
        differ.currentList?.indexOf(selected)?.also {
            if (it != -1) {
                selectedProduct = selected
                notifyItemChanged(it)
            }
        }
    }

    override fun getItemCount() = differ.itemCount

    fun submitList(list: PagedList<PaymentProduct>) {
        differ.submitList(list)
    }

    class PaymentProductDiffCallback : DiffUtil.ItemCallback<PaymentProduct>() {
        override fun areItemsTheSame(oldItem: PaymentProduct, newItem: PaymentProduct): Boolean {
            // Identity is the product id. Equality then decides whether a matched row needs
            // rebinding.
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: PaymentProduct, newItem: PaymentProduct): Boolean {
            return oldItem == newItem
        }
    }
}
