/*
 * Builds the modal variant of the offer content screen. newInstance stores the product id and
 * tracking source in the fragment arguments. onAttach injects modalViewModel from the component's
 * modal factory, and the base fragment then reads viewModel and menuStyle.
 */
package sns.payments.offers.modal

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
import sns.payments.offers.content.OfferContentFragment
import sns.payments.offers.content.OfferContentViewModel
import sns.payments.offers.requireComponent

class ModalContentFragment : OfferContentFragment() {

    companion object {
        fun newInstance(productId: String, trackingSource: TrackingSource?): ModalContentFragment {
            return ModalContentFragment()
                .apply {
                    // These keys must match the strings ModalContentModule reads back;
                    // trackingSource may be null, and the module then falls back to
                    // TrackingMenuSource.UNKNOWN.
                    arguments = bundleOf(
                        "args:product_id" to productId,
                        "args:tracking_source" to trackingSource
                    )
                }
        }
    }

    @Inject
    @ViewModel
    lateinit var modalViewModel: ModalContentViewModel

    /**
     * Reading this before onAttach has injected modalViewModel throws
     * UninitializedPropertyAccessException.
     */
    override val viewModel: OfferContentViewModel
        get() = modalViewModel

    override val menuStyle: ProductMenuStyle
        get() = OfferProductMenuStyle.MODAL

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit view model is already set when
        // later lifecycle code reads viewModel.
        context.requireComponent()
            .offerModalFactory()
            .create(this)
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sns_payment_offer_modal_content, container, false)
    }
}
