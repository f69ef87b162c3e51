/*
 * Supplies the Google recharge menu screen to the shared recharge flow base class by filling its
 * hooks with injected parts: the image loader, a purchase-flow fragment built for the recharge
 * source, that source itself, and the stream of payment product updates. In onAttach it builds a
 * per-fragment injection graph from the component reached through the context, injects its fields
 * and sets the theme. newInstance stores the source in the fragment arguments, where the injection
 * graph reads it back.
 */
package sns.payments.google.recharge

import android.content.Context
import androidx.fragment.app.Fragment
import com.meetme.util.android.os.toDataArgs
import io.reactivex.Observable
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.payments.recharge.RechargeFlowFragmentAbs

class GoogleRechargeMenuFragment : RechargeFlowFragmentAbs() {

    @Inject
    internal lateinit var paymentProductUpdatesUseCase: PaymentProductUpdatesUseCase
    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    override fun getImageLoader(): SnsImageLoader = imageLoader
    @Inject
    internal lateinit var purchaseFlowFactory: PurchaseFlowFragmentFactory
    @Inject
    internal lateinit var rechargeMenuSource: RechargeMenuSource
    @Inject
    internal lateinit var rechargeMenuTheme: SnsTheme

    /**
     * The purchase flow is built for the same injected source that this screen reports through
     * getRechargeMenuSource.
     */
    override fun <T> createPurchaseFlow(): T where T : Fragment, T : PurchaseFlowCallback =
            purchaseFlowFactory.createPurchaseFlowFragment(rechargeMenuSource)

    override fun getRechargeMenuSource(): RechargeMenuSource = rechargeMenuSource

    override fun paymentProductsUpdates(): Observable<Resource<List<PaymentProduct>>> =
        paymentProductUpdatesUseCase.paymentProductUpdates()


    /**
     * Injection and the theme assignment happen before super.onAttach, so the injected fields and
     * snsTheme are already set when the base class's attach logic runs.
     */
    override fun onAttach(context: Context) {
        val factory = context.requireComponent().rechargeMenuFactory()
        val component = factory.create(this)
        component.inject(this)
        // Replaces the base class's theme with the one from the injection graph.
        snsTheme = rechargeMenuTheme
        super.onAttach(context)
    }

    companion object {
        /**
         * Static for Java callers; use this rather than the bare constructor, because the
         * injection graph needs the source in the arguments.
         */
        @JvmStatic
        fun newInstance(source: IRechargeMenuSource?): GoogleRechargeMenuFragment {
            return GoogleRechargeMenuFragment().apply {
                // Fall back to an unknown source when none is given
                val actualSource: IRechargeMenuSource = source ?: RechargeMenuSource.UNKNOWN
                // GoogleRechargeMenuModule.providesSource reads this back with requireArguments,
                // which throws if a fragment attaches without arguments.
                arguments = actualSource.toDataArgs()
            }
        }
    }
}
