/*
 * Shows an offer modal dialog as a child of this headless fragment each time the injected use
 * case's shouldShowModal source emits a value. The host adds this fragment through install and
 * takes it away through remove, both keyed by FRAGMENT_TAG, so a second install while one is
 * present is skipped. Injection happens in onAttach, before onCreate starts observing. dialogShown
 * is reported both when a dialog is opened and when a child fragment sends a "status" fragment
 * result.
 */
package sns.payments.offers

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.economy.TrackingSource
import javax.inject.Inject
import sns.payments.offers.modal.ModalTriggerUseCase

class PaymentOfferModalTriggerFragment : Fragment() {

    @Inject
    internal lateinit var useCase: ModalTriggerUseCase

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so useCase is set by the time onCreate reads it;
        // the field is lateinit, so reading it before injection would throw.
        context.requireComponent().offerModalFactory()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveDataUtils.observe(useCase.shouldShowModal(), this) {
            // Only one modal dialog at a time
            if (childFragmentManager.findFragmentByTag(MODAL_FRAGMENT_TAG) == null) {
                useCase.dialogShown()
                // Read on each emission; the typed getSerializable overload exists only from API
                // 33, so older versions use the untyped call with a nullable cast.
                val trackingSource: TrackingSource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getSerializable(ARG_TRACKING_SOURCE, TrackingSource::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getSerializable(ARG_TRACKING_SOURCE) as TrackingSource?
                }
                PaymentOfferModalDialog.newInstance(it, trackingSource)
                    .show(childFragmentManager, MODAL_FRAGMENT_TAG)
            }
        }
        // Any result under the "status" key reports dialogShown again; the request key and bundle
        // contents are ignored.
        childFragmentManager.setFragmentResultListener("status", this) { _, _ ->
            useCase.dialogShown()
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "payment-offer-modal-trigger-fragment"
        private const val MODAL_FRAGMENT_TAG = "payment-offer-modal-dialog"
        private const val ARG_TRACKING_SOURCE = "args:tracking:source"

        fun newInstance(trackingSource: TrackingSource? = null): PaymentOfferModalTriggerFragment {
            return PaymentOfferModalTriggerFragment().apply {
                arguments = bundleOf(
                    ARG_TRACKING_SOURCE to trackingSource
                )
            }
        }

        fun install(fm: FragmentManager, trackingSource: TrackingSource? = null) {
            if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
                fm.commit {
                    add(newInstance(trackingSource), FRAGMENT_TAG)
                }
            }
        }

        fun remove(fm: FragmentManager) {
            fm.findFragmentByTag(FRAGMENT_TAG)?.also {
                // Allowing state loss lets removal run even after the host has saved its state,
                // where a plain commit would throw.
                fm.commit(allowStateLoss = true) {
                    remove(it)
                }
            }
        }
    }
}
