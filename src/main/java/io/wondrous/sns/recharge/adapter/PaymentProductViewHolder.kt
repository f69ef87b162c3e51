/*
 * Shows one payment product row. Bind loads the product image and writes the exchange amount,
 * formatted for the default locale together with the currency name. It also writes the price text
 * and the discount and upsell labels. The click listener is set once at construction and reports
 * the product that was last passed to bind.
 */
package io.wondrous.sns.recharge.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.economy.formatExchangeValue
import io.wondrous.sns.recharge.PaymentProductSelectedCallback
import io.wondrous.sns.recharge.model.CurrencyPaymentProduct
import io.wondrous.sns.util.extensions.getContext
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import sns.payments.recharge.R
import java.text.NumberFormat
import java.util.Locale

internal class PaymentProductViewHolder(
    itemView: View,
    private val imageLoader: SnsImageLoader,
    callback: PaymentProductSelectedCallback
) : RecyclerView.ViewHolder(itemView) {
    private val productIcon: ImageView = itemView.findViewById(R.id.sns_product_icon)
    private val productExchange: TextView = itemView.findViewById(R.id.sns_product_exchange)
    private val productValue: TextView = itemView.findViewById(R.id.sns_product_value)
    private val productUpsell: TextView = itemView.findViewById(R.id.sns_product_upsell)
    private val productDiscount: TextView = itemView.findViewById(R.id.sns_product_discount)
    /**
     * Created once per holder with the locale in effect at that time, then reused for every bind.
     */
    private val format = NumberFormat.getNumberInstance(Locale.getDefault())
    /**
     * Null until the first bind, so a click before then reports nothing.
     */
    private var item: CurrencyPaymentProduct? = null

    init {
        itemView.setOnClickListener {
            item?.let { callback.onProductSelected(it.product) }
        }
    }

    fun bind(product: CurrencyPaymentProduct) {
        // Stored first so that, after the holder is recycled, a click reports the product now
        // shown rather than an earlier one.
        item = product

        imageLoader.loadImage(product.product.productImageUrl, productIcon, SnsImageLoader.Options.NONE)

        val exchangeValue = product.product.exchangeValue
        productExchange.text = exchangeValue.formatExchangeValue(
            format,
            getContext(),
            product.currencyName
        )

        productValue.text = product.product.humanReadableCost

        productDiscount.setTextOrHideIfEmpty(product.product.discountText)
        productUpsell.setTextOrHideIfEmpty(product.product.upsellText)
    }
}
