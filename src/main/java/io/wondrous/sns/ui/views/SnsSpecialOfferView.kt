package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout

import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

import sns.payments.recharge.R

/**
 * Shows one special-offer payment product with its bonus amount, description and a buy button.
 * setOffer fills the texts and stores the product. A click on the button forwards that stored
 * product to the listener, and does nothing before setOffer has run or while no listener is set.
 */
class SnsSpecialOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onProductSelectListener(product: PaymentProduct)
    }

    private val bonusAmountTextView: TextView
    private val bonusDescriptionTextView: TextView
    private val purchaseBtn: Button
    private var specialOfferProduct: PaymentProduct? = null

    var listener: Listener? = null

    init {
        this.inflate(R.layout.sns_special_offer, true)
        bonusAmountTextView = findViewById(R.id.sns_bonus_amount)
        bonusDescriptionTextView = findViewById(R.id.sns_bonus_description)
        purchaseBtn = findViewById(R.id.sns_bonus_purchase_btn)
        purchaseBtn.setOnClickListener {
            specialOfferProduct?.let { product ->
                listener?.onProductSelectListener(product)
            }
        }
        // Placeholder texts, used only in the layout editor preview.
        if (isInEditMode) {
            purchaseBtn.text = "Buy now for $4.99"
            bonusAmountTextView.text = "1,000 Credits"
            bonusDescriptionTextView.text = "Bonus description text"
        }
    }

    fun setOffer(product: PaymentProduct, appCurrencyName: String) {
        // The amount is truncated to a whole number, grouped per the default locale, and followed
        // by the currency name. For example, 1000.0 with "Credits" gives "1,000 Credits" in an
        // English locale.
        bonusAmountTextView.text =
            String.format("%s $appCurrencyName", NumberFormat.getInstance().format(product.exchangeValue.amount.toLong()))
        bonusDescriptionTextView.text = product.upsellText
        purchaseBtn.text =
            resources.getString(R.string.sns_buyer_bonus_purchase_button, product.humanReadableCost)
        // The product is stored after the texts are set, so a click sends the product whose
        // details are currently shown.
        specialOfferProduct = product
    }
}
