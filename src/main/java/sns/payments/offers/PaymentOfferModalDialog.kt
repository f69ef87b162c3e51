/*
 * Shows a payment offer as a themed dialog that hosts ModalContentFragment in a container. The
 * content is built from a product id and an optional tracking source passed as arguments. Child
 * offer fragments get a callback that closes the dialog on dismissal or on a successful purchase.
 * Tearing down the view publishes a fragment result under REQUEST_KEY.
 */
package sns.payments.offers

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.meetme.util.androidx.fragment.findOrAdd
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.theme.SnsThemedDialogFragment
import java.io.Serializable
import sns.payments.offers.content.OfferContentFragment
import sns.payments.offers.modal.ModalContentFragment

class PaymentOfferModalDialog : SnsThemedDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate because child fragments restored from saved state attach
        // during that call; registering later would leave them without the callback.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is OfferContentFragment) {
                fragment.callback = object : OfferContentFragment.Callback {
                    override fun onDismiss() {
                        dismiss()
                    }

                    override fun onPurchaseSuccess() {
                        dismiss()
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Sns_PaymentOffers_Dialog_Theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_payment_offer_fragment_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posts an empty bundle every time the view is destroyed, so listeners get a signal but no
        // purchase outcome.
        setFragmentResult(REQUEST_KEY, Bundle.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findOrAdd(R.id.sns_fragment_container) {
            // Non-null is expected because newInstance always stores the product id; a dialog
            // created without it throws here.
            val productId = requireArguments().getString(ARG_PRODUCT_ID)!!
            val bundle = requireArguments()
            // The typed getSerializable overload exists only from API 33 on
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_TRACKING_SOURCE, TrackingSource::class.java)
            } else {
                bundle.getSerializable(ARG_TRACKING_SOURCE) as TrackingSource?
            }
            // A null or missing tracking source stays null and is passed on unchanged.
            val trackingSource = serializable as? TrackingSource
            ModalContentFragment.newInstance(productId, trackingSource)
        }
    }

    companion object {
        const val REQUEST_KEY = "status"

        private const val ARG_PRODUCT_ID = "args:product_id"
        private const val ARG_TRACKING_SOURCE = "args:tracking:source"

        /**
         * The argument keys are private, so this is the route by which arguments reach
         * onViewCreated.
         */
        fun newInstance(productId: String, trackingSource: TrackingSource?): PaymentOfferModalDialog {
            return PaymentOfferModalDialog().apply {
                arguments = bundleOf(
                    ARG_PRODUCT_ID to productId,
                    ARG_TRACKING_SOURCE to trackingSource
                )
            }
        }
    }
}
