/*
 * Offer content screen in the single-item recharge menu style. newInstance stores a product id and
 * an optional tracking source in the arguments. onAttach builds a component from this fragment,
 * which injects the view model. The shared offer content base class then works with that view
 * model and menu style.
 */
package sns.payments.offers.sirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.economy.OfferProductMenuStyle
import io.wondrous.sns.economy.ProductMenuStyle
import io.wondrous.sns.economy.TrackingSource
import javax.inject.Inject
import sns.payments.offers.R
import sns.payments.offers.requireComponent
import sns.payments.offers.content.OfferContentFragment

class SirmContentFragment : OfferContentFragment() {

    @ViewModel
    @Inject
    lateinit var sirmViewModel: SirmContentViewModel

    /**
     * Passes the injected view model to the base class, so it can only be read after onAttach has
     * run the injection.
     */
    override val viewModel: SirmContentViewModel
        get() = sirmViewModel

    override val menuStyle: ProductMenuStyle
        get() = OfferProductMenuStyle.SINGLE_ITEM_RECHARGE

    companion object {

        fun newInstance(productId: String, trackingSource: TrackingSource?): SirmContentFragment {
            return SirmContentFragment().apply {
                arguments = bundleOf(
                    "args:product_id" to productId,
                    "args:tracking_source" to trackingSource
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        // The component reads product id and tracking source from this fragment's arguments, so
        // the fragment must be created through newInstance, and injection happens before
        // super.onAttach.
        context.requireComponent().offerSirmFactory().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_payment_offer_sirm_content, container, false)
    }
}
