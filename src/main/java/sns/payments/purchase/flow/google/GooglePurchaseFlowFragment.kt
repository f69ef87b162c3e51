/*
 * Hosts the Google billing purchase inside the generic purchase flow and reports back to it
 * through PurchaseFlowCallback. On attach it pulls its view model and currency name from the
 * component's subcomponent. onCreate then observes the view model, launching billing whenever a
 * start request arrives and converting each GooglePurchaseFlowState into a PurchaseState pushed to
 * purchaseStateSubject. Product selection runs the other way, passing the parent's session id and
 * the product into the view model. createInstance builds instances and stores the recharge menu
 * source as a fragment argument.
 */
package sns.payments.purchase.flow.google

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.economy.IRechargeMenuSource
import javax.inject.Inject
import sns.economy.currency.CurrencyNameProvider
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseState
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowState
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowViewModel
import sns.payments.tracking.SessionIdCallback

class GooglePurchaseFlowFragment : Fragment(), PurchaseFlowCallback {
    @Inject
    @ViewModel
    internal lateinit var viewModel: GooglePurchaseFlowViewModel
    @Inject
    internal lateinit var currencyName: CurrencyNameProvider

    private val leavePurchaseFlowSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * A PublishSubject replays nothing, so states emitted before a subscriber arrives are not seen
     * by it.
     */
    private val purchaseStateSubject: PublishSubject<PurchaseState> = PublishSubject.create()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so both injected fields are set before onCreate
        // reads viewModel.
        context.requireComponent()
                .purchaseFlowFragmentComponent()
                .create(this)
                .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is responsible for starting the billing flow.
        LiveDataUtils.observe(
            viewModel.purchaseStartFlow
                .flatMapSingle {
                    // Wrapping the outcome in Result and turning errors into Result.failure keeps
                    // a billing error from terminating the observed stream, so later start
                    // requests still launch.
                    it.client.startPurchaseFlow(requireActivity(), it.params)
                            .andThen<Result<Unit?>>(Single.just<Result<Unit?>>(Result.success(Unit)))
                            .onErrorReturn { error -> Result.failure(error) }
                },
            this,
            {
                if(it.isFailure) {
                    // TODO - propogate this error to the client.
                    it.exceptionOrNull()
                }
            }
        )

        // Observation is bound to this fragment's lifecycle, so states are forwarded only while it
        // is active.
        LiveDataUtils.observe(viewModel.purchaseState, this) { state: GooglePurchaseFlowState ->
            purchaseStateSubject.onNext(state.toPurchaseState())
        }
    }

    override fun onProductSelected(product: PaymentProduct) {
        // The session id is null when the parent fragment is absent or does not implement
        // SessionIdCallback; it is set before the product is purchased.
        val callback = parentFragment as? SessionIdCallback
        viewModel.setSessionId(callback?.sessionId)
        viewModel.purchaseProduct(product)
    }

    override fun leavePurchaseFlow(): Observable<Unit> {
        // hide() exposes only the Observable side, so callers cannot push values into the subject.
        return leavePurchaseFlowSubject.hide()
    }

    override fun purchaseState(): Observable<PurchaseState> {
        return purchaseStateSubject.hide()
    }

    override fun formattedBalance(): Observable<CharSequence> {
        return viewModel.formattedBalance
    }

    override fun getCurrencyName(): CharSequence {
        // Needs the fragment to be attached, since requireContext throws otherwise.
        return currencyName.getCurrencyName(requireContext())
    }

    companion object {
        private const val ARG_SOURCE = "arg_source"

        /**
         * Create an instance of the Google-specific purchase-flow fragment.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> createInstance(source: IRechargeMenuSource?): T where T : Fragment, T : PurchaseFlowCallback {
            val bundle = Bundle()
            // A null source is stored as-is and reads back as null from rechargeSourceMenuArg.
            bundle.putSerializable(ARG_SOURCE, source)
            val fragment: Fragment = GooglePurchaseFlowFragment()
            fragment.arguments = bundle
            // Unchecked cast: a T that GooglePurchaseFlowFragment does not satisfy fails with
            // ClassCastException at the caller.
            return fragment as T
        }

        /**
         * Reads the recharge menu source passed to [createInstance], if any.
         */
        internal fun rechargeSourceMenuArg(fragment: Fragment): IRechargeMenuSource? {
            // requireArguments throws if the fragment has no arguments bundle; the safe cast then
            // yields null for a missing key or a value of another type.
            val serializable = fragment.requireArguments().getSerializable(ARG_SOURCE)
            return serializable as? IRechargeMenuSource
        }
    }

    /**
     * Map billing flow data into a user-facing representation.
     */
    private fun GooglePurchaseFlowState.toPurchaseState(): PurchaseState {
        // Success sets alreadyOwned only for the AlreadyOwned subtype. AuthorizationFailed adds
        // the provider conflict and a catalog error message, and BillingNotAvailable a
        // not-supported message. Plain Failed and Cancelled carry no details. getString requires
        // the fragment to be attached.
        return when (this) {
            is GooglePurchaseFlowState.Success -> PurchaseState.Success.Builder()
                .alreadyOwned(this is GooglePurchaseFlowState.Success.AlreadyOwned)
                .build()
            is GooglePurchaseFlowState.Failed -> PurchaseState.Failed.Builder().build()
            is GooglePurchaseFlowState.Cancelled -> PurchaseState.Cancelled.Builder().build()
            is GooglePurchaseFlowState.AuthorizationFailed -> PurchaseState.Failed.Builder()
                .providerConflict(providerConflict)
                .message(
                    getString(
                        sns.economy.R.string.sns_currency_recharge_product_catalog_purchase_error
                    )
                )
                .build()
            is GooglePurchaseFlowState.BillingNotAvailable -> PurchaseState.Failed.Builder()
                .message(getString(sns.payments.purchase.flow.google.R.string.sns_billing_not_supported_message))
                .build()
        }
    }
}
