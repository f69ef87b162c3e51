/*
 * Holds one product row. It looks up its child views once in init, and bind fills them for
 * whichever product the recycled row now shows. A click reports the most recently bound product
 * through the callback supplied by the adapter.
 */
package io.wondrous.sns.payments.nativeimpl

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.payments.ProductSelectedCallback

import java.text.NumberFormat
import java.util.Locale

import sns.core.R

internal class PaymentViewHolder(view: View, productSelectedCallback: ProductSelectedCallback) : RecyclerView.ViewHolder(view) {
    /**
     * Uses the device locale for digit grouping, so 1500 shows as "1,500" in an English locale.
     */
    private val format = NumberFormat.getNumberInstance(Locale.getDefault())
    /**
     * Replaced on every bind, so a click reports the product the reused row currently shows.
     */
    private lateinit var item: PaymentProduct

    private val radioButton: AppCompatRadioButton
    private val valueTextView: TextView
    private val costTextView: TextView
    private val upsellTextView: TextView
    private val discountTextView: TextView

    fun bind(product: PaymentProduct, isSelected: Boolean, currencyName: String) {
        item = product

        valueTextView.text = itemView.resources.getString(
            R.string.sns_recharge_account_value,
            format.format(item.exchangeValue.amount.toLong()),
            currencyName
        )

        costTextView.text = product.humanReadableCost
        // Both the row's selected state and the radio button are set so they stay in step.
        itemView.isSelected = isSelected
        radioButton.isChecked = isSelected

        setTextGoneIfEmpty(discountTextView, product.discountText)
        setTextGoneIfEmpty(upsellTextView, product.upsellText)
    }

    /**
     * Null or "" hides the view. The text is still assigned so a recycled row does not keep the
     * previous product's text.
     */
    private fun setTextGoneIfEmpty(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text != null && text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    init {
        radioButton = view.findViewById(R.id.sns_recharge_product_btn)
        valueTextView = view.findViewById(R.id.sns_value_textview)
        costTextView = view.findViewById(R.id.sns_cost_textview)
        upsellTextView = view.findViewById(R.id.sns_upsell_textview)
        discountTextView = view.findViewById(R.id.sns_discount_textview)
        // Set once per holder; it reads item at click time rather than at creation.
        itemView.setOnClickListener {
            productSelectedCallback.onProductSelected(item)
        }
    }
}
