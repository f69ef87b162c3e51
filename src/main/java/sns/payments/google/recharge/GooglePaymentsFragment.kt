/*
 * Lists in-app currency products, passes the chosen product to a child purchase-flow fragment and
 * reports the outcome to the parent with setFragmentResult under RESULT_KEY. Injection happens in
 * onAttach. onCreate reads the menu source argument and adds tracking. onViewCreated finds or adds
 * the flow fragment and binds view-model and purchase LiveData to the base class's display
 * methods. A product-load error, a success, a cancel, a failure and leaving the flow each set one
 * PurchaseResult. The toolbar balance is observed on menuLifecycle, which is reset each time the
 * options menu is built.
 */
package sns.payments.google.recharge

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.androidx.lifecycle.MaxLifecycle
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.recharge.AbsPaymentProductsFragment
import io.wondrous.sns.util.extensions.Resources
import io.wondrous.sns.util.extensions.setActivatedColor
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import sns.economy.currency.CurrencyNameProvider
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.payments.purchase.PurchaseState
import sns.payments.tracking.PurchaseType
import sns.payments.tracking.RechargeTrackingFragment
import sns.payments.tracking.toTrackingSource
import androidx.appcompat.content.res.AppCompatResources

class GooglePaymentsFragment : AbsPaymentProductsFragment() {

    @Inject
    internal lateinit var purchaseFlowFactory: PurchaseFlowFragmentFactory

    @Inject
    internal lateinit var logger: SnsLogger

    @ViewModel
    @Inject
    internal lateinit var viewModel: GooglePaymentsViewModel

    @Inject
    internal lateinit var currencyNameProvider: CurrencyNameProvider

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    override fun getImageLoader(): SnsImageLoader = imageLoader

    /**
     * Set in onCreate from the arguments. It is null when no source was stored, and then the flow
     * fragment is given RechargeMenuSource.UNKNOWN.
     */
    private var source: IRechargeMenuSource? = null

    /**
     * Internal because MenuLifecycleOwner reads it. It is built lazily on this fragment's
     * lifecycle with INITIALIZED, and onCreateOptionsMenu later sets maxState to RESUMED.
     */
    internal val menuLifecycle: MaxLifecycle by lazy {
        MaxLifecycle(FragmentLifecycleOwner(this@GooglePaymentsFragment), Lifecycle.State.INITIALIZED)
    }
    private val menuLifecycleOwner: LifecycleOwner by lazy {
        MenuLifecycleOwner(this@GooglePaymentsFragment)
    }
    /**
     * Assigned in onViewCreated. requireFlowCallback casts it, so it must be set, and must
     * implement PurchaseFlowCallback, before any callback lookup.
     */
    private var flowFragment: Fragment? = null

    override fun getSessionId(): String? {
        return RechargeTrackingFragment.getSessionId(childFragmentManager)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields, logger among them, are
        // ready when onCreate runs.
        context.requireComponent().paymentsListFactory().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is installed before super.onCreate, because that call may re-create saved
        // child fragments and the manager needs this factory to build them.
        childFragmentManager.fragmentFactory = RechargeTrackingFragment.createFactory(logger)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // If the argument is absent this is null and tracking gets a null source. newInstance
        // always stores a value, UNKNOWN at worst.
        val argSource = arguments?.getSerializable(ARG_MENU_SOURCE) as IRechargeMenuSource?
        source = argSource
        RechargeTrackingFragment.addTracking(this, PurchaseType.INAPP, argSource?.toTrackingSource())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // A previous menu inflation leaves the lifecycle at CREATED or above. Sending ON_DESTROY
        // first ends the observer bound to the old TextView before a new one is added below.
        if (menuLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            menuLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        menuLifecycle.maxState = Lifecycle.State.RESUMED

        inflater.inflate(R.menu.sns_purchase_currency, menu)
        val item = menu.findItem(R.id.sns_menu_balance)
        item.setActionView(R.layout.sns_currency_balance)
        // The non-null assertion holds because setActionView has just inflated the balance layout.
        val view = item.actionView!!.findViewById<TextView>(R.id.sns_balance)
        LiveDataUtils.observe(viewModel.balanceInfo, menuLifecycleOwner) { balance ->
            val context = requireContext()
            view.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, balance.iconResourceId), null, null, null)
            view.text = balance.formattedBalance
            if (balance.highlight) {
                // The colour chosen depends on whether dark mode is on.
                val color = balance.colors.getColor(with(Resources) { resources.isDarkModeEnabled() })
                view.setActivatedColor(color)
            }
            // This is set on every update, so a later non-highlighted balance clears an earlier
            // highlight. The colour is only changed when highlighted.
            view.isActivated = balance.highlight
        }
    }

    override fun onProductSelected(paymentProduct: PaymentProduct) {
        // Selection is handed to the flow fragment, which owns the purchase itself.
        requireFlowCallback().onProductSelected(paymentProduct)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up by tag. The factory lambda builds a new flow fragment from source, or from
        // UNKNOWN when source is null.
        flowFragment = findOrAddNow("purchase-flow-fragment") {
            purchaseFlowFactory.createPurchaseFlowFragment(source ?: RechargeMenuSource.UNKNOWN)
        }

        // These observers are tied to the view lifecycle, so they stop with the view.
        LiveDataUtils.observe(viewModel.products, viewLifecycleOwner) {
            submitProducts(it)
        }
        LiveDataUtils.observe(viewModel.loading, viewLifecycleOwner) {
            showLoading(it)
        }
        LiveDataUtils.observe(viewModel.empty, viewLifecycleOwner) {
            showResultsAreEmpty(it)
        }
        LiveDataUtils.observe(viewModel.productsError, viewLifecycleOwner) {
            // Any emission counts as failure. The emitted value is ignored and results in a toast
            // plus a non-recoverable Failure.
            handleProductsFailedGeneric()
        }

        LiveDataUtils.observe(requireFlowCallback().purchaseState(), viewLifecycleOwner) {
            // Each state that ends a purchase maps to one result. Any other state emitted is
            // ignored.
            when (it) {
                is PurchaseState.Success -> handlePurchaseSuccess()
                is PurchaseState.Cancelled -> handlePurchaseCancelled()
                is PurchaseState.Failed -> handlePurchaseFailed(it)
                else -> { /* no-op */
                }
            }
        }

        LiveDataUtils.observe(requireFlowCallback().leavePurchaseFlow(), viewLifecycleOwner) {
            // Leaving the flow reports a non-recoverable Failure without a toast.
            setFragmentResult(
                    RESULT_KEY,
                    bundleOf(RESULT_DATA to PurchaseResult.Failure())
            )
        }
    }

    private fun handleProductsFailedGeneric() {
        toast(sns.common.ui.R.string.sns_error_unexpected)
        setFragmentResult(
                RESULT_KEY,
                bundleOf(RESULT_DATA to PurchaseResult.Failure())
        )
    }

    private fun handlePurchaseCancelled() {
        // Cancelling is the only path that reports isRecoverable = true, and it shows no toast.
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_DATA to PurchaseResult.Failure(true))
        )
    }

    private fun handlePurchaseFailed(state: PurchaseState.Failed) {
        // Falls back to the generic error text when the failed state carries no message.
        val message = state.message ?: getString(sns.common.ui.R.string.sns_error_unexpected)
        toast(message)
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_DATA to PurchaseResult.Failure())
        )
    }

    private fun handlePurchaseSuccess() {
        // The success toast includes the currency name from currencyNameProvider.
        val message =
            getString(
                sns.payments.recharge.R.string.sns_app_currency_purchase_complete,
                currencyNameProvider.getCurrencyName(requireContext())
            )
        toast(message)
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_DATA to PurchaseResult.Success)
        )
    }

    private fun requireFlowCallback(): PurchaseFlowCallback {
        // Throws if onViewCreated has not yet set flowFragment, or if that fragment does not
        // implement PurchaseFlowCallback.
        return flowFragment as PurchaseFlowCallback
    }

    companion object {

        private const val ARG_MENU_SOURCE = "fragment:purchase_currency:arg_menu_source"

        /**
         * Public so a parent can register a fragment-result listener with this key and then decode
         * the bundle with getResult.
         */
        const val RESULT_KEY = "fragment:purchase_currency:result_key"
        private const val RESULT_DATA = "fragment:purchase_currency:result"

        fun getResult(data: Bundle): PurchaseResult? {
            // Returns null when the bundle has no result entry.
            return data.getParcelable<Parcelable>(RESULT_DATA) as PurchaseResult?
        }

        @JvmStatic
        fun newInstance(source: IRechargeMenuSource?): GooglePaymentsFragment {
            // A null source is stored as UNKNOWN, so onCreate reads a non-null source for
            // instances made here.
            return GooglePaymentsFragment().apply {
                arguments = bundleOf(
                    ARG_MENU_SOURCE to (source ?: RechargeMenuSource.UNKNOWN)
                )
            }
        }
    }

    /**
     * Both subclasses are Parcelable so they can travel in the result Bundle. Success carries no
     * data.
     */
    sealed class PurchaseResult {

        @Parcelize
        object Success : PurchaseResult(), Parcelable

        @Parcelize
        data class Failure(val isRecoverable: Boolean = false) : PurchaseResult(), Parcelable
    }
}
