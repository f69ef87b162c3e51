/*
 * Shows a purchasable offer and runs its purchase through a child purchase-flow fragment. Concrete
 * subclasses supply the view model and menu style. Each view-model LiveData is bound to a view,
 * and purchase-flow results are turned into toasts and `Callback` events. The setup order matters:
 * `onCreate` installs the child fragment factory and adds tracking, and `onViewCreated` then
 * creates or reuses the flow fragment. Everything that calls `requireCallback()` therefore only
 * works after `onViewCreated` has run.
 */
package sns.payments.offers.content

import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.economy.ProductMenuStyle
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.economy.formatExchangeValue
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import com.squareup.phrase.Phrase
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import sns.payments.offers.R
import sns.payments.offers.formatter.OfferRemainingTimeFormatter
import sns.payments.offers.internal.CenteredImageSpan
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.payments.purchase.PurchaseState
import sns.payments.tracking.PurchaseType
import sns.payments.tracking.RechargeTrackingFragment
import sns.payments.tracking.SessionIdCallback

abstract class OfferContentFragment : SnsMaterialFragment(), SessionIdCallback {

    companion object {

        const val ARG_PRODUCT_ID = "args:product_id"
        const val ARG_TRACKING_SOURCE = "args:tracking_source"
    }

    @Inject
    @JvmField
    var internalTheme: SnsTheme? = null

    @Inject
    internal lateinit var purchaseFlowFactory: PurchaseFlowFragmentFactory

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    @Inject
    internal lateinit var logger: SnsLogger

    @Inject
    internal lateinit var rechargeMenuSource: RechargeMenuSource

    @Inject
    internal lateinit var trackingMenuSource: TrackingSource

    protected abstract val viewModel: OfferContentViewModel

    /**
     * Stays null until `onViewCreated` runs, so calling `requireCallback()` earlier throws instead
     * of returning a callback.
     */
    private var flowFragment: Fragment? = null

    abstract val menuStyle: ProductMenuStyle

    /**
     * Delegates to the tracking child fragment added in `onCreate`, and may return null when no
     * session is available.
     */
    override fun getSessionId(): String? {
        return RechargeTrackingFragment.getSessionId(childFragmentManager)
    }

    /**
     * Uses the default locale as it is when the fragment instance is constructed, and that choice
     * is kept for the fragment's lifetime.
     */
    private val format = NumberFormat.getNumberInstance(Locale.getDefault())

    /**
     * Formats the amount with its currency name, then wraps the whole text in a strikethrough span
     * so it reads as the crossed-out pre-offer amount.
     */
    private fun CurrencyAmount.formatBaseValue(@StringRes currencyNameResId: Int): CharSequence =
        formatExchangeValue(format, requireContext(), currencyNameResId)
            .let { text ->
                Truss()
                    .pushSpan(StrikethroughSpan())
                    .append(text)
                    .build()
            }

    /**
     * Lazy because `requireContext()` needs an attached fragment. The image span covers the
     * placeholder text "icon" so the drawable is drawn in place of those characters, and tinting
     * with the paint colour makes it match the button's text colour.
     */
    private val timerIcon by lazy {
        val context = requireContext()
        CenteredImageSpan(context, R.drawable.sns_ic_timer_12dp)
            .apply {
                tintIconWithPaintColor = true
            }
            .let {
                Truss()
                    .pushSpan(it)
                    .append("icon")
                    .build()
            }
    }

    /**
     * Builds the button's second line from a template whose "icon" and "time" keys are filled in,
     * then shrinks that line to 68% size. It then places the button label and that line into the
     * two-line template.
     */
    private fun formatButtonText(text: CharSequence, time: CharSequence): CharSequence {
        val lineTwo = Phrase.from(requireContext(), R.string.sns_payment_offer_claim_button_line2)
            .put("icon", timerIcon)
            .put("time", time)
            .format()
            .let {
                Truss()
                    .pushSpan(RelativeSizeSpan(0.68f))
                    .append(it)
                    .build()
            }
        return Phrase.from(requireContext(), R.string.sns_payment_offer_two_lines_text)
            .put("line_one", text)
            .put("line_two", lineTwo)
            .format()
    }

    /**
     * Throws if `flowFragment` is null or is not a `PurchaseFlowCallback`.
     */
    private fun requireCallback() = flowFragment as PurchaseFlowCallback

    override val snsTheme: SnsTheme?
        get() = internalTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before `super.onCreate`, because that call restores saved child fragments
        // and they need this factory to be recreated.
        childFragmentManager.fragmentFactory =
            RechargeTrackingFragment.createFactory(logger)
        super.onCreate(savedInstanceState)
        RechargeTrackingFragment.addTracking(
            this,
            PurchaseType.INAPP,
            trackingMenuSource,
            menuStyle,
        )
    }

    var callback: Callback? = null

    /**
     * A cancellation with no message shows nothing, while a failure with no message falls back to
     * the generic error string.
     */
    protected open fun onPurchaseCancelled(cancelled: PurchaseState.Cancelled) {
        cancelled.message?.let { toast(it) }
    }

    protected open fun onPurchaseFailed(failed: PurchaseState.Failed) {
        toast(failed.message ?: getString(sns.common.ui.R.string.sns_error_unexpected))
    }

    protected open fun onPurchaseSuccess(success: PurchaseState.Success) {
        // With no message from the flow, the toast names the currency reported by the
        // purchase-flow fragment; the host is notified after the toast either way.
        toast(
            success.message ?: getString(
                sns.payments.recharge.R.string.sns_app_currency_purchase_complete,
                requireCallback().getCurrencyName()
            )
        )
        callback?.onPurchaseSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses the fragment already added under this tag, for example after recreation, so only
        // one purchase flow exists per screen.
        flowFragment = findOrAddNow("sns-promo-content-purchase-flow") {
            purchaseFlowFactory.createPurchaseFlowFragment(rechargeMenuSource)
        }

        // The icon and background views are optional in the layout (`?.let`); the later text views
        // use `.also`, so a layout missing one of them fails on first use.
        view.findViewById<ImageView>(R.id.sns_icon)
            ?.let { snsIcon ->
                LiveDataUtils.observe(
                    viewModel.icon,
                    viewLifecycleOwner
                ) {
                    imageLoader.loadImage(it.orNull(), snsIcon)
                }
            }

        view.findViewById<ImageView>(R.id.sns_promo_background)
            ?.let { promoBackground ->
                LiveDataUtils.observe(
                    viewModel.imageUrl,
                    viewLifecycleOwner
                ) {
                    imageLoader.loadImage(it.orNull(), promoBackground)
                }
            }

        view.findViewById<TextView>(R.id.sns_upsell)
            .also { upsell ->
                LiveDataUtils.observe(
                    viewModel.upsell,
                    viewLifecycleOwner
                ) {
                    // A null or empty upsell value hides the view instead of leaving a blank line.
                    upsell.setTextOrHideIfEmpty(it.orNull())
                }
            }

        view.findViewById<TextView>(R.id.sns_title)
            .also { textView ->
                LiveDataUtils.observe(
                    viewModel.title,
                    viewLifecycleOwner,
                    textView::setText
                )
            }

        view.findViewById<TextView>(R.id.sns_offer_base_amount)
            .also { offerBaseView ->
                LiveDataUtils.observe(
                    viewModel.offerBaseAmount,
                    viewLifecycleOwner
                ) {
                    // The value is an amount paired with a currency-name resource; when it is
                    // absent the base amount is hidden rather than showing an empty struck-through
                    // text.
                    offerBaseView.setTextOrHideIfEmpty(
                        it.orNull()?.let { (amount, res) ->
                            amount.formatBaseValue(res)
                        }
                    )
                }
            }

        view.findViewById<TextView>(R.id.sns_exchange_amount)
            .also { exchangeAmountView ->
                LiveDataUtils.observe(
                    viewModel.exchangeAmount,
                    viewLifecycleOwner
                ) { (amount, name) ->
                    exchangeAmountView.text =
                        amount.formatExchangeValue(format, requireContext(), name)
                }
            }

        view.findViewById<TextView>(R.id.sns_purchase_amount)
            .also { purchaseAmountView ->
                LiveDataUtils.observe(
                    viewModel.purchaseAmount,
                    viewLifecycleOwner,
                    purchaseAmountView::setText
                )
            }

        view.findViewById<ImageView>(R.id.sns_back)
            .also { backButton ->
                backButton.setOnClickListener {
                    callback?.onDismiss()
                }
            }

        // The listener keeps only the latest product emitted, and a tap before any product arrives
        // does nothing.
        val purchaseClick = OnPurchaseClickListener {
            requireCallback().onProductSelected(it)
        }.also { onClickListener ->
            LiveDataUtils.observe(
                viewModel.product,
                viewLifecycleOwner
            ) {
                onClickListener.product = it
            }
        }

        val context = requireContext()
        val timeFormatter = OfferRemainingTimeFormatter(context)

        view.findViewById<Button>(R.id.sns_purchase)
            .also { purchase ->
                purchase.setOnClickListener(purchaseClick)
                LiveDataUtils.observe(
                    viewModel.claimText,
                    viewLifecycleOwner,
                ) { claimText ->
                    if (claimText.expiresIn == null) {
                        purchase.text = claimText.text
                    } else {
                        val timeString = timeFormatter.format(claimText.expiresIn)
                        purchase.text = formatButtonText(claimText.text, timeString)
                        // The offer can no longer be claimed once less than a second remains
                        purchase.isEnabled = claimText.expiresIn >= 1_000L
                    }
                }
            }

        // Only the success, failure and cancellation states produce feedback; any other state is
        // ignored.
        LiveDataUtils.observe(
            requireCallback().purchaseState(),
            viewLifecycleOwner
        ) { state ->
            when (state) {
                is PurchaseState.Success -> onPurchaseSuccess(state)
                is PurchaseState.Failed -> onPurchaseFailed(state)
                is PurchaseState.Cancelled -> onPurchaseCancelled(state)
                else -> {
                }
            }
        }

        // Any emission from the flow's leave signal dismisses the screen through the host
        // callback, just as the back button does.
        LiveDataUtils.observe(
            requireCallback().leavePurchaseFlow(),
            viewLifecycleOwner
        ) {
            callback?.onDismiss()
        }
    }

    /**
     * Holds the product that a tap acts on, so the click handler does not have to read LiveData at
     * click time.
     */
    private class OnPurchaseClickListener(
        private val block: (PaymentProduct) -> Unit,
    ) : View.OnClickListener {
        var product: PaymentProduct? = null

        override fun onClick(v: View) {
            product?.let {
                block(it)
            }
        }
    }

    /**
     * Set by the host. While it is null, purchase-success and dismiss events are dropped without
     * error.
     */
    interface Callback {
        fun onPurchaseSuccess()

        fun onDismiss()
    }
}
