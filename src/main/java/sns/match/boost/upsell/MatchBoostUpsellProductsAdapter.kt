/*
 * Lists the boosts on sale through ListAdapter. Rows are diffed by id for identity and by equality
 * for contents. The selection lives in this adapter rather than in the items, so changing it
 * rebinds every row instead of submitting a new list. Each bind fills a row's duration, price,
 * optional discount and optional upsell text through the formatter, and sets a click listener for
 * the bound product.
 */
package sns.match.boost.upsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import sns.match.boost.R
import sns.match.boost.data.product.MatchBoostProduct
import sns.match.boost.format.MatchBoostTextFormatter

/**
 * The boosts on sale of the upsell, one sns_boost_upsell_product_view_holder each; the
 * [selected] one is marked, a click selects another through [onClick].
 */
internal class MatchBoostUpsellProductsAdapter(
    private val formatter: MatchBoostTextFormatter,
    private val onClick: (MatchBoostProduct) -> Unit,
) : ListAdapter<MatchBoostProduct, MatchBoostUpsellProductsAdapter.ViewHolder>(DIFF) {

    /**
     * Compared with equals, so setting an equal product again does nothing. Otherwise every row is
     * rebound, which clears the old mark and draws the new one. For example, with 3 items, a new
     * selection calls notifyItemRangeChanged(0, 3).
     */
    var selected: MatchBoostProduct? = null
        set(value) {
            if (field == value) return
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_boost_upsell_product_view_holder, parent, false))

    /**
     * Compared with equals, so a selected product replaced by an equal copy in a new list stays
     * marked.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        holder.bind(product, product == selected)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val background: View? = view.findViewById(R.id.sns_boost_upsell_product_background_card)
        private val duration: TextView? = view.findViewById(R.id.sns_boost_upsell_product_duration_text)
        private val price: TextView? = view.findViewById(R.id.sns_boost_upsell_product_price_text)
        private val discount: TextView? = view.findViewById(R.id.sns_boost_upsell_product_discount_text)
        private val upsellText: TextView? = view.findViewById(R.id.sns_boost_upsell_product_upsell_text)
        private val upsellIcon: View? = view.findViewById(R.id.sns_boost_upsell_product_upsell_icon)

        fun bind(product: MatchBoostProduct, isSelected: Boolean) {
            // Set again on every bind because a recycled holder shows a different product.
            itemView.setOnClickListener { onClick(product) }
            // The selected state is set on both the row and its background card.
            itemView.isSelected = isSelected
            background?.isSelected = isSelected
            duration?.text = formatter.duration(product)
            price?.text = formatter.price(product)
            val discountText = formatter.discount(product)
            discount?.isVisible = discountText != null
            discount?.text = discountText
            // A null or blank upsell text hides both the text and its icon.
            val upsell = product.upsellText
            upsellText?.isVisible = !upsell.isNullOrBlank()
            upsellIcon?.isVisible = !upsell.isNullOrBlank()
            upsellText?.text = upsell
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MatchBoostProduct>() {
            // The same id means the same row. A change in any other field then rebinds that row as
            // a content change.
            override fun areItemsTheSame(oldItem: MatchBoostProduct, newItem: MatchBoostProduct) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MatchBoostProduct, newItem: MatchBoostProduct) = oldItem == newItem
        }
    }
}
