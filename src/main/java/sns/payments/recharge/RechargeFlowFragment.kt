/*
 * Recharge screen fragment that gets its dependencies from a component resolved through the
 * service locator and reads its RechargeMenuSource from the arguments set by newInstance. The
 * injected factories then build the product-updates stream and the purchase-flow fragment for that
 * source.
 */
package sns.payments.recharge

import android.content.Context
import androidx.fragment.app.Fragment
import com.meetme.util.android.os.getDataArg
import com.meetme.util.android.os.toDataArgs
import io.reactivex.Observable
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowFragmentFactory

class RechargeFlowFragment : RechargeFlowFragmentAbs() {

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    override fun getImageLoader(): SnsImageLoader = imageLoader

    @Inject
    internal lateinit var rechargeTheme: SnsTheme

    @Inject
    internal lateinit var productUpdatesFactory: PaymentProductUpdatesUseCase.Factory

    @Inject
    internal lateinit var purchaseFlowFactory: PurchaseFlowFragmentFactory

    private lateinit var productUpdates: PaymentProductUpdatesUseCase

    private lateinit var rechargeMenuSource: RechargeMenuSource

    override fun getRechargeMenuSource(): RechargeMenuSource = rechargeMenuSource

    private fun fragmentComponent(context: Context): RechargeFlowFragmentComponent {
        return AndroidServiceLocator.requireSnsLocator(context)
            .requireService(RechargeFlowComponent::class.java)
            .fragmentComponent()
            .create(this)
    }

    /**
     * Delegates to the injected factory, which throws if no registered extension handles
     * rechargeMenuSource; this is only valid after onAttach has set that field.
     */
    override fun <T> createPurchaseFlow(): T where T : Fragment, T : PurchaseFlowCallback {
        return purchaseFlowFactory.createPurchaseFlowFragment(rechargeMenuSource)
    }

    /**
     * Injection must come first because rechargeTheme and productUpdatesFactory are lateinit.
     * super.onAttach comes last, so snsTheme, rechargeMenuSource and productUpdates are already
     * set when the base class's onAttach runs.
     */
    override fun onAttach(context: Context) {
        fragmentComponent(context).inject(this)
        snsTheme = rechargeTheme

        // requireArguments throws if the fragment was created without arguments, as when
        // newInstance is bypassed.
        rechargeMenuSource = requireArguments().getDataArg()
        productUpdates = productUpdatesFactory.create(rechargeMenuSource)
        super.onAttach(context)
    }

    /**
     * Before onAttach, productUpdates is uninitialised and this call throws
     * UninitializedPropertyAccessException.
     */
    override fun paymentProductsUpdates(): Observable<Resource<List<PaymentProduct>>> {
        return productUpdates.paymentProductUpdates()
    }

    companion object {
        @JvmStatic
        fun newInstance(source: RechargeMenuSource): RechargeFlowFragment {
            return RechargeFlowFragment().apply {
                arguments = source.toDataArgs()
            }
        }
    }
}
