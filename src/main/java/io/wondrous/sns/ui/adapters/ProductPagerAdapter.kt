/*
 * Splits one product list into ViewPager pages, each a RecyclerView grid showing a slice of the
 * list through an adapter that a subclass supplies. instantiateItem builds a page, slices the
 * products by page offset, and records the page view and its adapter in maps keyed by page
 * position; destroyItem and onDestroy detach them again. Selection and download state are pushed
 * to the product adapter of every live page. The stored selection is replayed onto pages built
 * later. Subclasses can change page sizes, the count of items to display and the setup of each
 * page view.
 */
package io.wondrous.sns.ui.adapters

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.core.util.valueIterator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Product
import kotlin.math.ceil
import unnamed.ConcatAdapter2

/**
 * columnCount is the span count of each page grid, and itemsPerPage is the slice size that
 * getItemsPerPage returns unless a subclass overrides it.
 */
abstract class ProductPagerAdapter<T : Product>(
    products: List<T>?,
    protected val imageLoader: SnsImageLoader,
    val columnCount: Int,
    private val itemsPerPage: Int
) : PagerAdapter() {

    /**
     * Live page views keyed by page position, filled by instantiateItem and emptied by destroyItem
     * and onDestroy.
     */
    private val items = SparseArray<RecyclerView>()
    private val _products = products.orEmpty().toMutableList()
    /**
     * Adapter of each live page keyed by position; selection and download updates are sent to each
     * of these values.
     */
    private val adapters = SparseArray<RecyclerView.Adapter<*>>()
    /**
     * The last selection given to setSelected, kept so that pages built afterwards start with it.
     */
    private val selectedProducts = ArrayList<T>()

    fun addProduct(product: T) {
        _products.add(product)
    }

    fun addProducts(products: Collection<T>) {
        _products.addAll(products)
    }

    /**
     * Removes the page view, lets its product adapter clean up, and clears the RecyclerView's
     * adapter so the view no longer holds it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        if (obj is RecyclerView) {
            obj.getProductAdapter()?.let {
                adapters.remove(position)
                it.onDestroy()
            }
            obj.adapter = null
        }

        items.remove(position)
    }

    /**
     * Rounds up so a partial last page still counts: 10 items with 8 per page gives ceil(1.25) = 2
     * pages.
     */
    override fun getCount() = ceil(getItemsSizeToDisplay().toFloat() / itemsPerPage).toInt()

    /**
     * Sums the sizes of all earlier pages, so subclasses with uneven page sizes still get the
     * right start index; with 8 per page, page 2 starts at 16.
     */
    protected fun getItemsOffset(pagePosition: Int): Int {
        var total = 0
        for (i in 0 until pagePosition) {
            total += getItemsPerPage(i)
        }

        return total
    }

    protected open fun getItemsPerPage(pagePosition: Int): Int = itemsPerPage

    protected open fun getItemsSizeToDisplay() = _products.size

    /**
     * The default non-scrolling grid is set first, then the subclass hook runs, then the slice and
     * adapter are built and attached.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context: Context = container.context
        val recyclerView = RecyclerView(context).apply {
            layoutManager = ProductLayoutManager(
                context = context,
                spanCount = columnCount
            )
        }

        onRecyclerViewCreated(context, recyclerView, position)

        val offset = getItemsOffset(position)
        // Clamps the slice end to the list size so the last page can be short: with 10 products
        // and 8 per page, page 1 gets offset 8 and end min(10, 16) = 10, so two items.
        val count = minOf(_products.size, offset + getItemsPerPage(position))
        val adapter = createAdapter(_products.subList(offset, count), position)
        adapters.put(position, adapter)

        // The adapter is attached before the view joins the container, and then the stored
        // selection is applied so a new page shows what was picked earlier.
        recyclerView.adapter = adapter
        container.addView(recyclerView)
        (adapter.getProductAdapter() as? ProductAdapter<T, RecyclerListViewHolder<T>>)?.setSelectedProducts(selectedProducts)

        items.put(position, recyclerView)

        return recyclerView
    }

    /**
     * Runs after the default layout manager is set and before the adapter is attached, so an
     * override may replace the layout manager or add decorations.
     */
    protected open fun onRecyclerViewCreated(context: Context, recyclerView: RecyclerView, position: Int) {
        // no-op
    }

    fun isEmpty() = _products.isEmpty()

    /**
     * Detaches the adapter from every live page view, then empties both maps.
     */
    fun onDestroy() {
        items.let {
            it.forEach { _, view -> view.adapter = null }
            it.clear()
        }

        adapters.clear()
    }

    /**
     * Pages are the RecyclerView objects that instantiateItem returns, so an identity check
     * matches them.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * A null product clears the selection.
     */
    fun setSelected(product: T?) {
        setSelected(product?.let { listOf(it) } ?: emptyList<T>())
    }

    /**
     * Selects the products whose SKU appears in the list, in product-list order; SKUs with no
     * matching product are ignored.
     */
    open fun setSelectedSkus(productSkus: List<String>) {
        val selected = ArrayList<T>()
        for (g in _products) {
            if (g.productSku in productSkus) {
                selected += g
            }
        }

        setSelected(selected)
    }

    companion object {
        // Unwraps a wrapping adapter to reach the product adapter inside it
        private fun RecyclerView.Adapter<*>.getProductAdapter(): ProductAdapter<*, *>? {
            return if (this is ConcatAdapter2) {
                rootAdapter as? ProductAdapter<*, *>
            } else {
                this as? ProductAdapter<*, *>
            }
        }

        private fun RecyclerView.getProductAdapter(): ProductAdapter<*, *>? {
            val adapter = adapter
            return adapter?.let { it.getProductAdapter() }
        }
    }

    /**
     * Only pages that currently exist receive the update.
     */
    fun updateDownloadingStateForProduct(product: T, isDownloading: Boolean) {
        adapters.valueIterator().forEach { adapter ->
            (adapter.getProductAdapter() as? ProductAdapter<T, RecyclerListViewHolder<T>>)?.let {
                it.updateDownloadingStateForProduct(product, isDownloading)
            }
        }
    }

    /**
     * Stores the selection before sending it out, so pages built later receive it as well.
     */
    fun setSelected(products: List<T>) {
        with(selectedProducts) {
            clear()
            addAll(products)
        }

        adapters.valueIterator().forEach { (it.getProductAdapter() as? ProductAdapter<T, RecyclerListViewHolder<T>>)?.setSelectedProducts(products) }
    }

    protected abstract fun createAdapter(products: List<T>, pagePosition: Int): RecyclerView.Adapter<*>

    private class ProductLayoutManager(
        context: Context,
        spanCount: Int
    ) : GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false) {
        // The page grid itself never scrolls vertically, so each page shows its slice as a fixed
        // grid.
        override fun canScrollVertically() = false
    }
}
