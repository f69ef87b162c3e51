/*
 * Binds one payment product row. Value and cost are formatted with the default locale's number
 * format, and discount and upsell text show only when present. The row and its radio button are
 * marked checked from the flag the adapter passes. A tap on the row reports the most recently
 * bound product through the callback.
 */
package io.wondrous.sns.payments.common

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.payments.ProductSelectedCallback
import java.text.NumberFormat
import java.util.Locale

class PaymentViewHolder(
    itemView: View,
    productSelectedCallback: ProductSelectedCallback
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set on every bind and read by the click listener, so a tap always reports the product
     * currently shown in this reused row.
     */
    private lateinit var item: PaymentProduct
    /**
     * Created once per holder with the locale current at construction. In an English locale a
     * value of 1500 formats as "1,500".
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
    private val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.sns_recharge_product_btn)
    private val valueTextView: TextView = itemView.findViewById(R.id.sns_value_textview)
    private val costTextView: TextView = itemView.findViewById(R.id.sns_cost_textview)
    private val upsellTextView: TextView = itemView.findViewById(R.id.sns_upsell_textview)
    private val discountTextView: TextView = itemView.findViewById(R.id.sns_discount_textview)

    init {
        itemView.setOnClickListener {
            productSelectedCallback.onProductSelected(item)
        }
    }

    fun bind(product: PaymentProduct, isChecked: Boolean) {
        item = product
        valueTextView.text = itemView.resources.getString(R.string.sns_recharge_account_value, format.format(product.value))
        costTextView.text = itemView.resources.getString(R.string.sns_recharge_account_cost, product.currency.symbol, format.format(product.realWorldCost))

        // Both the row and the radio button take the flag, so the selected styling and the check
        // mark always agree.
        itemView.isSelected = isChecked
        radioButton.isChecked = isChecked
        setTextGoneIfEmpty(discountTextView, product.discountText)
        setTextGoneIfEmpty(upsellTextView, product.upsellText)
    }

    /**
     * The text is assigned even when null or empty, so a recycled row never keeps the previous
     * product's text behind a hidden view.
     */
    private fun setTextGoneIfEmpty(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
