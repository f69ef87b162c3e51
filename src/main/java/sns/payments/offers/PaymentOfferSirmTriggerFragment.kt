/*
 * Watches the economy config and the payment product updates, and opens PaymentOfferSirmDialog for
 * the single promoted product. The config flag gates the product stream, so activeOffer feeds the
 * observer in onCreate only while IAP and offers are both enabled. activeOffer narrows each
 * product list to a product id when exactly one product has a single item recharge menu. install
 * and remove add or drop this headless fragment by FRAGMENT_TAG.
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
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.economy.TrackingSource
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import sns.payments.data.PaymentProductUpdatesUseCase
import io.reactivex.Observable

class PaymentOfferSirmTriggerFragment : Fragment() {

    @Inject internal lateinit var configRepository: ConfigRepository
    @Inject internal lateinit var paymentUpdates: PaymentProductUpdatesUseCase

    /**
     * Example: a list with one promoted product maps to its id, while lists with none or with two
     * map to an empty Option through singleOrNull; distinctUntilChanged drops repeats, so the same
     * id does not reopen the sheet.
     */
    private fun activeOffer(): Observable<Option<String>> {
        return paymentUpdates.paymentProductUpdates()
            .filterValue()
            .map { products ->
                products.filterPromoted().singleOrNull()?.id.toOption()
            }
            .distinctUntilChanged()
    }

    /** Products whose offer has a single item recharge menu. */
    private fun List<PaymentProduct>.filterPromoted(): List<PaymentProduct> {
        return filter { it.offer?.singleItemRechargeMenu != null }
    }

    override fun onAttach(context: Context) {
        // Both lateinit fields are injected before super.onAttach so they are ready when onCreate
        // builds the stream.
        context.requireComponent().offerSirmFactory()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveDataUtils.observe(
            configRepository.economyConfig
                .map { it.isIapEnabled && it.purchaseConfig.offersConfig.isEnabled }
                .distinctUntilChanged()
                .switchIfTrueOrEmpty { activeOffer() },
            this
        ) {
            val productId = it.orNull()
            val trackingSource: TrackingSource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(ARG_TRACKING_SOURCE, TrackingSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(ARG_TRACKING_SOURCE) as TrackingSource?
            }
            // An empty Option gives null and shows nothing; an already open sheet stays open,
            // since nothing here dismisses it.
            if (productId != null) {
                PaymentOfferSirmDialog.showSingle(
                    childFragmentManager,
                    productId,
                    DIALOG_FRAGMENT_TAG,
                    trackingSource
                )
            }
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "payment-offer-sirm-trigger-fragment"
        private const val DIALOG_FRAGMENT_TAG = "fragment:payment-offer-sirm"
        private const val ARG_TRACKING_SOURCE = "args:tracking:source"

        fun newInstance(trackingSource: TrackingSource? = null): PaymentOfferSirmTriggerFragment {
            return PaymentOfferSirmTriggerFragment().apply {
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
                // Allowing state loss lets removal run after the host has saved its state.
                fm.commit(allowStateLoss = true) {
                    remove(it)
                }
            }
        }
    }
}
