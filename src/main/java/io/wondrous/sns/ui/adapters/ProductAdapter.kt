/*
 * Provides a base list adapter for purchasable products that tracks which products are selected
 * and which are downloading, and binds each product's price, cost, image and upsell text into a
 * shared view holder. Selection and download changes find a product in the current items by
 * equality and call notifyItemChanged on its position, so holders can read isDownloading and
 * selectedProducts when they rebind. The layout inflater is created lazily from the first parent
 * and dropped in onDestroy. ProductHolder forwards taps and long presses on its row to listener
 * interfaces along with the bound item.
 */
package io.wondrous.sns.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Product

import java.text.NumberFormat
import java.util.Locale

abstract class ProductAdapter<T : Product, VH : RecyclerListViewHolder<T>> @JvmOverloads constructor(

    protected val imageLoader: SnsImageLoader,
    delegate: AdapterDelegateAdapter.Factory<T, VH> = AsyncDifferAdapterDelegate.createFactory(GenericProductDiffItemCallback())
) : RecyclerListAdapter<T, VH>(delegate) {

    private var inflater: LayoutInflater? = null
    private val downloadingProducts = mutableSetOf<T>()

    private var _selectedProducts: List<T>? = null

    val selectedProducts: List<T>?
        get() = _selectedProducts

    val selectedProduct: T?
        get() = selectedProducts?.firstOrNull()

    protected fun inflateView(@LayoutRes layout: Int, parent: ViewGroup): View {
        return (inflater ?: LayoutInflater.from(parent.context).also { inflater = it })
            .inflate(layout, parent, false)
    }

    protected fun isDownloading(product: T) = product in downloadingProducts

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Prevent animation on bind
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        inflater = null
    }

    fun setSelectedProduct(value: T?) {
        setSelectedProducts(value?.let { listOf(it) })
    }

    /**
     * Updates products to be marked as selected.
     *
     * @param selected new list of products that should be considered selected
     */
    fun setSelectedProducts(selected: List<T>?) {
        // Previously selected rows are notified first so they redraw without the selection, and
        // products no longer in the items are skipped because indexOf returns -1.
        val oldSelection = _selectedProducts
        _selectedProducts = null
        oldSelection?.let {
            for (product in it) {
                getItems().indexOf(product)
                    .takeIf { it != -1 }
                    ?.let(this::notifyItemChanged)
            }
        }

        // Only products found in the current items are kept, in the given order, and a duplicate
        // is kept and notified once per occurrence. Passing null or an empty list leaves an empty,
        // non-null selection, so selectedProduct becomes null.
        val validSelection = mutableListOf<T>()
        selected?.let {
            for (product in it) {
                getItems().indexOf(product)
                    .takeIf { it != -1 }
                    ?.let {
                        validSelection.add(product)
                        notifyItemChanged(it)
                    }
            }
        }

        _selectedProducts = validSelection
    }

    /**
     * Will notify that the [Product] at index applies its [isDownloading] state to the
     * [RecyclerView.ViewHolder].
     */
    fun updateDownloadingStateForProduct(product: T, isDownloading: Boolean) {
        // The set is keyed by equality, and the row is refreshed only if the product is currently
        // among the items.
        if (isDownloading) downloadingProducts.add(product) else downloadingProducts.remove(product)
        val index = getItems().indexOf(product)
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    open class ProductHolder<T : Product>(

        view: View,
        protected var imageLoader: SnsImageLoader,
        val onItemClickListener: OnProductClickListener<T>,
        @IdRes appCurrencyValueId: Int,
        @IdRes realWorldCostId: Int,
        @IdRes descriptionId: Int,
        @IdRes productId: Int
    ) : RecyclerListViewHolder<T>(view) {

        protected var imageOptions: SnsImageLoader.Options? = SnsImageLoader.Options.with().centerInside().build()
        /**
         * Long-press target that defaults to the whole row and must be reassigned before
         * setOnItemLongClickListener to take effect.
         */
        var clickableView: View = view

        var appCurrencyValue: TextView = view.findViewById(appCurrencyValueId)
        /**
         * These three views may be absent from a layout; bind skips them through safe calls, while
         * appCurrencyValue must exist.
         */
        var realWorldCost: TextView? = view.findViewById(realWorldCostId)
        var description: TextView? = view.findViewById(descriptionId)
        var productImage: ImageView? = view.findViewById(productId)

        init {
            // Does nothing while item is null.
            view.setOnClickListener {
                item?.let(onItemClickListener::onProductClicked)
            }
        }

        private var currencyFormatter: NumberFormat? = null

        /**
         * The first call creates a formatter for the default locale and later calls keep it.
         * Without any call, prices are printed with toString.
         */
        fun setFormatCurrencyWithComma() {
            if (currencyFormatter != null) {
                return
            }
            currencyFormatter = NumberFormat.getInstance(Locale.getDefault())
        }

        open fun setOnItemLongClickListener(listener: OnProductLongClickListener<T>) {
            clickableView.setOnLongClickListener { _ ->
                item?.let(listener::onProductLongClicked)
                // Returning true consumes the long press.
                true
            }
        }

        protected open fun getPriceToDisplay(product: T) = product.purchaseValue.amount.toInt()

        protected open fun isUpsellTextVisible(item: T): Boolean {
            return !item.upsellText.isNullOrEmpty()
        }

        override fun bind(item: T, position: Int, items: List<Any>) {
            super.bind(item, position, items)

            val priceToDisplay = getPriceToDisplay(item)
            // A price of 1500 shows as "1,500" under an English US default locale once
            // setFormatCurrencyWithComma has been called, and as "1500" otherwise.
            val displayPriceString = currencyFormatter?.format(priceToDisplay.toLong()) ?: priceToDisplay.toString()
            appCurrencyValue.text = displayPriceString

            realWorldCost?.text = item.humanReadableCost
            productImage?.let {
                imageLoader.loadImage(item.productImageUrl, it, imageOptions)
            }

            // Hidden when upsellText is null or empty, and GONE rather than INVISIBLE so the
            // description takes no space.
            if (isUpsellTextVisible(item)) {
                description?.visibility = View.VISIBLE
                description?.text = item.upsellText
            } else {
                description?.visibility = View.GONE
            }
        }
    }
}
