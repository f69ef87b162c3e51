package sns.payments.recharge

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.config.ModeColors
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.economy.RechargeConfigViewModel
import io.wondrous.sns.economy.RechargeLegacyFragmentAbs
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.util.extensions.Resources
import io.wondrous.sns.util.extensions.setActivatedColor

import javax.inject.Inject

import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseState

import io.reactivex.Observable

/**
 * Recharge screen that hosts a purchase flow fragment created by [createPurchaseFlow].
 *
 * This screen uses the [flowFragment] to provide the products, the currency balance string
 * and the purchase results, and presents that data on this screen.
 */
abstract class RechargeFlowFragmentAbs : RechargeLegacyFragmentAbs() {

    internal val flowDependencies = Dependencies()

    /**
     * Null until onViewCreated. Anything that goes through requireFlowCallback before then fails
     * on the cast.
     */
    private var flowFragment : Fragment? = null

    private fun fragmentComponent(context: Context): RechargeFlowFragmentComponent =
        AndroidServiceLocator.requireSnsLocator(context)
            .requireService(RechargeFlowComponent::class.java)
            .fragmentComponent()
            .create(this)

    /**
     * Dark or light is chosen from the current resources each time a color set arrives.
     */
    private fun ModeColors.getCurrentModeColor() =
        if (with(Resources) { resources.isDarkModeEnabled() }) {
            darkMode
        }
        else {
            lightMode
        }

    /**
     * Clients of this class must return a fragment which must be capable of delivering
     * purchase flow data via the marker interface [PurchaseFlowCallback].
     */
    protected abstract fun <T> createPurchaseFlow() : T
        where T : Fragment, T: PurchaseFlowCallback

    protected abstract fun paymentProductsUpdates() : Observable<Resource<List<PaymentProduct>>>

    private fun requireFlowCallback() : PurchaseFlowCallback =
            flowFragment as PurchaseFlowCallback

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // The listener learns whether the special offer view was visible at the moment of
        // dismissal.
        getListener()?.onRechargeFragmentDismissed(mSpecialOfferView.visibility == View.VISIBLE)
    }

    override fun getCurrencyName() =
        requireFlowCallback().getCurrencyName().toString()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so rechargeConfigViewModel is ready before onViewCreated
        // observes it.
        fragmentComponent(context).inject(flowDependencies)
    }

    /**
     * Forwards the product selected on this screen to the purchase flow.
     */
    override fun onProductSelected(product: PaymentProduct) {
        requireFlowCallback().onProductSelected(product)
    }

    protected open fun onPurchaseCancelled(cancelled: PurchaseState.Cancelled) {
        // A cancellation without a message shows nothing and keeps the screen open.
        cancelled.message?.let {
            toast(it)
        }
    }

    protected open fun onPurchaseFailed(failed: PurchaseState.Failed) {
        // Without a message from the flow, the generic unexpected-error text is shown. Either way,
        // the screen closes.
        toast(failed.message ?: getString(sns.common.ui.R.string.sns_error_unexpected))
        dismissAllowingStateLoss()
    }

    protected open fun onPurchaseSuccess(success: PurchaseState.Success) {
        toast(success.message ?:
            getString(R.string.sns_app_currency_purchase_complete, requireFlowCallback().getCurrencyName()))
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Looking up by tag reuses a flow fragment the fragment manager already holds, so only one
        // is added. It must run before the requireFlowCallback observers below.
        flowFragment = findOrAddNow("purchase-flow-fragment") {
            createPurchaseFlow()
        }

        flowDependencies.rechargeConfigViewModel.rechargeScreenHeaderTitle.observe(viewLifecycleOwner) {
            setRechargeScreenHeaderTitle(it)
        }

        /**
         * The purchase flow fragment may have extra [PaymentProduct] data.  Use only the
         * [Resource] that has a value.
         */
        paymentProductsUpdates()
            .filterValue()
            .observe(viewLifecycleOwner) {
                addProducts(it)
            }

        /**
         * The leave purchase flow has events that signal for this screen be be navigated away.
         */
        requireFlowCallback().leavePurchaseFlow().observe(viewLifecycleOwner) {
            onNavigationClicked()
        }

        /**
         * Purchase flow data can present a formatted balance only.
         */
        requireFlowCallback().formattedBalance().observe(viewLifecycleOwner) {
            setFormattedBalance(it.toString())
        }

        /**
         * The purchase flow fragment will receive updates about the purchase.  Success and
         * failure result in this screen being dismissed; a cancellation only shows its message.
         */
        requireFlowCallback().purchaseState().observe(viewLifecycleOwner) {
            when (it) {
                is PurchaseState.Success -> {
                    onPurchaseSuccess(it)
                }
                is PurchaseState.Failed -> {
                    onPurchaseFailed(it)
                }
                is PurchaseState.Cancelled -> {
                    onPurchaseCancelled(it)
                }
            }
        }

        /**
         * The balance indicator should also be customizable however without any computed
         * or dynamic attributes from themes.
         */
        flowDependencies.rechargeConfigViewModel.customizationEnabled.observe(viewLifecycleOwner) {
            mCurrencyCount.setActivated(it)
        }

        flowDependencies.rechargeConfigViewModel.customizationColors.observe(viewLifecycleOwner) {
            mCurrencyCount.setActivatedColor(it.getCurrentModeColor())
        }
    }

    internal class Dependencies {
        @Inject
        internal lateinit var logger: SnsLogger

        @ViewModel
        @Inject
        internal lateinit var rechargeConfigViewModel: RechargeConfigViewModel
    }
}
