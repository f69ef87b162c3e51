/*
 * Shows an in-stream offer icon whose visibility, image and label follow the view model's state
 * stream. Clicks are only passed on to the view model; the offer dialog opens from its separate
 * showProduct stream, not from the click itself. The Show states are shared through a replayed,
 * ref-counted stream, so the image and label observers share one subscription upstream.
 */
package sns.payments.offers.icon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.economy.TrackingMenuSource
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject
import sns.live.view.SideMenuView
import sns.payments.offers.PaymentOfferModalDialog
import sns.payments.offers.R
import sns.payments.offers.formatter.OfferRemainingTimeFormatter
import sns.payments.offers.icon.InStreamIconViewModel.State
import sns.payments.offers.requireComponent

class InStreamIconFragment : SnsMaterialFragment() {

    @Inject
    @JvmField
    var internalTheme: SnsTheme? = null

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    @Inject
    @ViewModel
    internal lateinit var viewModel: InStreamIconViewModel

    override val snsTheme: SnsTheme?
        get() = internalTheme

    override fun onAttach(context: Context) {
        // Fields are injected before super.onAttach, so internalTheme and viewModel are set before
        // any later lifecycle call reads them.
        context.requireComponent().offerIconFactory().create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_payment_offer_icon_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sideMenuView: SideMenuView = view.findViewById(R.id.sns_offers_side_menu_item)

        viewModel.state.observe(viewLifecycleOwner) {
            // The whole root view hides for every state other than Show.
            view.isVisible = it is State.Show
        }

        // Shared between the image and the text observers below
        val showState = viewModel.state
            .ofType(State.Show::class.java)
            .replay(1)
            .refCount()

        // distinctUntilChanged keeps the image from reloading when a new Show state differs only
        // in its expiry.
        showState
            .map(State.Show::imageUrl)
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                sideMenuView.loadImage(imageLoader, it)
            }

        val formatter = OfferRemainingTimeFormatter(requireContext())

        showState.observe(viewLifecycleOwner) {
            // With no expiry, a fixed string replaces the countdown; otherwise each Show emission
            // redraws the formatted remaining time.
            if (it.expiresIn == null) {
                sideMenuView.text = getString(R.string.sns_payment_offer_icon_bonus)
            } else {
                sideMenuView.text = formatter.format(it.expiresIn)
            }
        }

        val showProduct = viewModel.showProduct
        // Each emitted product opens a new modal under the child fragment manager, tagged with
        // IN_STREAM_ICON as its tracking source.
        showProduct.observe(viewLifecycleOwner) {
            PaymentOfferModalDialog.newInstance(
                it,
                TrackingMenuSource.IN_STREAM_ICON
            ).show(childFragmentManager, "payment-offer-modal-dialog")
        }

        // The listener sits on the root view, so the whole icon area is tappable.
        view.setOnClickListener {
            viewModel.onIconSelected()
        }
    }
}
