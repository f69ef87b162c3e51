/*
 * Bottom sheet that hosts SirmContentFragment for one product and reports purchases. The product
 * id and tracking source travel in the arguments, set by newInstance and read in onViewCreated
 * when the content is built. A child attach listener registered in onCreate gives each
 * OfferContentFragment a callback, so its dismiss requests close the sheet and its purchase
 * success reaches the plugin listeners and this dialog's own callback. showSingle keeps at most
 * one sheet per tag, replacing it only when the product changes.
 */
package sns.payments.offers

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meetme.util.androidx.fragment.findOrAddNow
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.TrackingSource
import sns.payments.offers.content.OfferContentFragment
import sns.payments.offers.sirm.SirmContentFragment
import sns.plugins.requirePluginRegistry
import sns.plugins.withExtensions

class PaymentOfferSirmDialog : BottomSheetDialogFragment() {

    /**
     * Set by the host; when it is null, only the plugin extensions hear of a purchase.
     */
    var callback: Callback? = null

    /** Lets content such as the offer icon draw outside the sheet bounds. */
    private fun allowIconOutside(view: View) {
        // Changes reach only the parent and grandparent; if the parent is not a ViewGroup, nothing
        // is changed.
        val container = view.parent
        if (container is ViewGroup) {
            container.clipChildren = false
            container.clipToPadding = false
            val root = container.parent
            if (root is ViewGroup) {
                root.clipChildren = false
                root.clipToPadding = false
            }
        }
    }

    private fun notifyPurchaseSuccess() {
        // Plugins are told first, then the host callback, and the sheet is dismissed last,
        // allowing state loss so a purchase finishing after state save still closes it.
        requireContext().requirePluginRegistry().withExtensions(PaymentOffersListener.Descriptor) {
            it.onPurchaseSuccess(RechargeMenuSource.PAYMENT_OFFER_SIRM)
        }
        callback?.onPurchaseSuccess()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate because that call restores child fragments after a
        // recreation; a listener added later would miss them and leave their callback unset.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is OfferContentFragment) {
                fragment.callback = object : OfferContentFragment.Callback {
                    override fun onDismiss() {
                        dismiss()
                    }

                    override fun onPurchaseSuccess() {
                        notifyPurchaseSuccess()
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_payment_offer_fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda builds the content for the container; a missing ARG_PRODUCT_ID makes the !!
        // throw.
        findOrAddNow(R.id.sns_fragment_container) {
            val productId: String = requireArguments().getString(ARG_PRODUCT_ID)!!
            val trackingSource: TrackingSource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(ARG_TRACKING_SOURCE, TrackingSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(ARG_TRACKING_SOURCE) as TrackingSource?
            }
            SirmContentFragment.newInstance(productId, trackingSource)
        }
        allowIconOutside(view)
    }

    interface Callback {
        fun onPurchaseSuccess()
    }

    companion object {
        private const val ARG_PRODUCT_ID = "args:product_id"
        private const val ARG_TRACKING_SOURCE = "args:tracking:source"

        fun newInstance(productId: String, trackingSource: TrackingSource?): PaymentOfferSirmDialog {
            return PaymentOfferSirmDialog().apply {
                arguments = bundleOf(
                    ARG_PRODUCT_ID to productId,
                    ARG_TRACKING_SOURCE to trackingSource
                )
            }
        }

        /** Shows the dialog, replacing an existing one only when it is for another product. */
        fun showSingle(fm: FragmentManager, productId: String, tag: String, trackingSource: TrackingSource?) {
            val dialog = fm.findFragmentByTag(tag) as PaymentOfferSirmDialog?
            if (dialog == null) {
                newInstance(productId, trackingSource).show(fm, tag)
            } else if (dialog.arguments?.getString(ARG_PRODUCT_ID) != productId) {
                dialog.dismissAllowingStateLoss()
                newInstance(productId, trackingSource).show(fm, tag)
            }
        }
    }
}
