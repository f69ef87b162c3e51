package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup

import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.UnlockableProduct

import sns.core.R

/**
 * The products of an unlockables menu (the backgrounds, a gesture's row): each shows its image, name and price,
 * the chosen one shows selected, and a tap goes to [callback]. Its callers hand it the menu's [TooltipHelper] too.
 */
class UnlockablesProductAdapter<T : UnlockableProduct> @JvmOverloads constructor(
    private val callback: OnProductClickListener<T>,
    imageLoader: SnsImageLoader,
    delegate: AdapterDelegateAdapter.Factory<T, ProductAdapter.ProductHolder<T>> =
        AsyncDifferAdapterDelegate.createFactory(GenericProductDiffItemCallback()),
    @Suppress("UNUSED_PARAMETER") tooltipHelper: TooltipHelper
) : ProductAdapter<T, ProductAdapter.ProductHolder<T>>(imageLoader, delegate) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductAdapter.ProductHolder<T> {
        return object : ProductAdapter.ProductHolder<T>(
            inflateView(R.layout.sns_gift_item, parent), imageLoader, callback,
            R.id.sns_gift_item_price, -1, R.id.sns_gift_item_text, R.id.sns_gift_item_image
        ) {
            override fun bind(item: T, position: Int, items: List<Any>) {
                super.bind(item, position, items)
                description?.visibility = View.VISIBLE
                description?.text = item.displayName
                itemView.isSelected = selectedProducts?.contains(item) == true
                itemView.isEnabled = !isDownloading(item)
            }
        }
    }
}
