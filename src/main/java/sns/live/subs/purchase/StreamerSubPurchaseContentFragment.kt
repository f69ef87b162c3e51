/*
 * Shows a streamer subscription offer, fills its views from the view model's state, and only
 * enables the subscribe button once the legal-terms checkbox is ticked. Product choices from the
 * view model are passed to a child purchase-flow fragment, whose purchase states decide the
 * outcome. Injection runs in onAttach, the tracking fragment factory is installed in onCreate, and
 * the flow fragment is found or added at the start of onViewCreated, because every later observer
 * casts it to PurchaseFlowCallback. The parent is told how things ended through setFragmentResult
 * under REQUEST_KEY, with RESULT_SUCCESS true only after PurchaseState.Success.
 */
package sns.live.subs.purchase

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.android.app.SnsAlertDialogBuilder
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.economy.CustomTrackingSource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.JvmField
import sns.live.subs.R
import sns.live.subs.component
import sns.payments.purchase.PurchaseFlowCallback
import sns.payments.purchase.PurchaseFlowFragmentFactory
import sns.payments.purchase.PurchaseState
import sns.payments.tracking.PurchaseType
import sns.payments.tracking.RechargeTrackingFragment
import sns.payments.tracking.SessionIdCallback
import sns.text.style.UrlSpanNoUnderline
import com.squareup.phrase.Phrase

/**
 * Acts as the SessionIdCallback for purchase tracking by reading the session from the tracking
 * fragment that onCreate adds to its child fragment manager.
 */
class StreamerSubPurchaseContentFragment : SnsMaterialFragment(), SessionIdCallback {

    @Inject
    internal lateinit var logger: SnsLogger
    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var args: StreamerSubPurchaseArgs
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null
    @Inject
    lateinit var appDefinition: AppDefinition

    @Inject
    internal lateinit var purchaseFlowFactory: PurchaseFlowFragmentFactory

    /**
     * Kept so onDestroyView can dismiss it and a repeated provider-conflict failure can replace it
     * instead of stacking a second dialog.
     */
    private var providerConflictDialog: Dialog? = null

    /**
     * Set at the start of onViewCreated; requireFlowCallback casts it without a check, so it must
     * be set before any call to that method.
     */
    private var flowFragment: Fragment? = null

    @ViewModel
    @Inject
    lateinit var viewModel: StreamerSubPurchaseContentViewModel

    /**
     * A non-null url wraps the text in a link span without an underline; a null url returns the
     * text unchanged, so the label still shows but cannot be tapped.
     */
    private fun formatUrlSpan(url: String?, text: CharSequence): CharSequence {
        return url?.let {
            Truss().pushSpan(UrlSpanNoUnderline(it)).append(text).build()
        } ?: text
    }

    /**
     * EU users get price and period put into the VAT-inclusive pattern separately; everyone else
     * gets the view model's combined formattedPricePerPeriod as is.
     */
    fun formattedPrice(state: StreamerSubPurchaseContentViewModel.State): CharSequence {
        return if (state.isEuUser) {
            requireContext().let {
                Phrase.from(it, sns.common.ui.R.string.sns_price_per_period_vat)
                    .put("price", state.formattedPrice)
                    .put("period", state.formattedPeriod)
                    .format()
            }
        } else {
            state.formattedPricePerPeriod
        }
    }

    /**
     * Builds the checkbox label from linked fragments; the EU pattern adds a withdrawal_info
     * placeholder, so the keys passed for each branch must match the placeholders of its string
     * resource, since Phrase rejects unknown or missing keys.
     */
    fun formatLegalConfirmText(state: StreamerSubPurchaseContentViewModel.State): CharSequence {
        val tosText = formatUrlSpan(state.tosUrl, getString(sns.common.ui.R.string.sns_terms_of_service))
        val streamerTosText =
            formatUrlSpan(state.streamerTos, getString(R.string.sns_streamer_subs_tos))
        return if (state.isEuUser) {
            val withdrawalInfoText = formatUrlSpan(
                state.withdrawalInfoUrl, getString(R.string.sns_streamer_subs_withdrawal_info)
            )
            requireContext().let {
                Phrase.from(
                    it,
                    R.string.sns_streamer_subs_purchase_checkbox_terms_eu
                ).put("tos", tosText)
                    .put("streamer_tos", streamerTosText)
                    .put("withdrawal_info", withdrawalInfoText)
                    .format()
            }
        } else {
            requireContext().let {
                Phrase.from(it, R.string.sns_streamer_subs_purchase_checkbox_terms)
                    .put("tos", tosText)
                    .put("streamer_tos", streamerTosText)
                    .format()
            }
        }
    }

    /**
     * Works only after onCreate has run addTracking, which puts the tracking fragment in
     * childFragmentManager.
     */
    override fun getSessionId(): String {
        return RechargeTrackingFragment.getSessionId(childFragmentManager)
    }

    private fun requireFlowCallback(): PurchaseFlowCallback {
        return flowFragment as PurchaseFlowCallback
    }

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    /**
     * Injection runs before super.onAttach, so logger and args are already set when onCreate reads
     * them.
     */
    override fun onAttach(context: Context) {
        component().purchaseContentComponent().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val rechargeTrackingCompanion = RechargeTrackingFragment.Companion
        // The factory must be set before super.onCreate, because that call restores child
        // fragments from saved state and the fragment manager creates them through its factory.
        childFragmentManager.fragmentFactory = rechargeTrackingCompanion.createFactory(logger)

        super.onCreate(savedInstanceState)
        // A null source in args means tracking gets no custom source.
        rechargeTrackingCompanion.addTracking(this, PurchaseType.SUBS, args.source?.let { CustomTrackingSource(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_subs_purchase_content, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here stops a dialog from outliving the view it was shown over; clearing the
        // field lets a later failure create a fresh one.
        providerConflictDialog?.dismiss()
        providerConflictDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tag lets a recreated fragment reuse the flow fragment the fragment manager restored,
        // rather than adding a second one; a new one is only created when none exists.
        flowFragment = findOrAddNow("purchase-flow-fragment") {
            purchaseFlowFactory.createPurchaseFlowFragment(RechargeMenuSource.UNKNOWN)
        }

        val imageView = view.findViewById<ImageView>(R.id.sns_streamer_subs_purchase_image)
        val titleText = view.findViewById<TextView>(R.id.sns_streamer_subs_purchase_title)
        val descriptionText = view.findViewById<TextView>(R.id.sns_streamer_subs_purchase_descr)
        val legalText = view.findViewById<TextView>(R.id.sns_streamer_subs_legal)
        // LinkMovementMethod is what makes URL spans in this text respond to taps.
        legalText.movementMethod = LinkMovementMethod.getInstance()
        val confirmButton = view.findViewById<TextView>(R.id.sns_streamer_subs_purchase_confirm)
            .also { button ->
                button.setOnClickListener { viewModel.confirmSelected() }
            }
        val benefitsContainer =
            view.findViewById<ViewGroup>(R.id.sns_streamer_subs_purchase_benefits_container)
        val disclaimerTextView =
            view.findViewById<TextView>(R.id.sns_streamer_subs_purchase_disclaimer)
        val disclaimerDividerView =
            view.findViewById<View>(R.id.sns_streamers_subs_disclaimer_divider)
        // The confirm button follows the checkbox, so subscribing needs an explicit tick of the
        // terms.
        val checkBox = view.findViewById<CheckBox>(R.id.sns_streamer_subs_checkbox)
            .also { checkbox ->
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    confirmButton.isEnabled = isChecked
                }
            }

        // Both the label and its container toggle the checkbox, giving a larger touch target than
        // the box alone.
        val onCheckboxClick = View.OnClickListener { checkBox.toggle() }

        val checkBoxText = view.findViewById<TextView>(R.id.sns_streamer_subs_checkbox_text)
            .also {
                it.setOnClickListener(onCheckboxClick)
                it.movementMethod = LinkMovementMethod.getInstance()
            }

        view.findViewById<View>(R.id.sns_streamer_subs_checkbox_container)
            .also { it.setOnClickListener(onCheckboxClick) }

        // A product that fails to load shows a toast and ends the screen with a false result.
        LiveDataUtils.observe(viewModel.productError, viewLifecycleOwner) {
            toast(R.string.sns_streamer_subs_failed_load_subscription)
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_SUCCESS to false))
        }
        // Each SKU from the view model is forwarded to the flow fragment as the selected product.
        LiveDataUtils.observe(viewModel.productSkuChanged, viewLifecycleOwner) {
            requireFlowCallback().onProductSelected(it)
        }
        // Runs again on every state emission and rebuilds each view, so each step below has to be
        // safe to repeat.
        LiveDataUtils.observe(viewModel.state, viewLifecycleOwner) {
            titleText.text = requireContext().let { context ->
                Phrase.from(
                    context,
                    R.string.sns_streamer_subs_purchase_title
                )
                    .put("name", it.name)
                    .format()
            }
            descriptionText.setTextOrHideIfEmpty(it.description)
            // The checked-change listener only fires when the box changes, so the button state is
            // synced again here after each state update.
            confirmButton.isEnabled = checkBox.isChecked
            confirmButton.text = requireContext().let { context ->
                Phrase.from(
                    context,
                    R.string.sns_streamer_subs_purchase_subscribe_formatted
                )
                    .put("formatted_price", formattedPrice(it))
                    .format()
            }
            imageLoader.loadImage(it.imageUrl, imageView)
            legalText.setText(
                R.string.sns_streamer_subs_legal
            )

            // show disclaimer text if description is present
            if (descriptionText.isVisible || descriptionText.text.isNotBlank()) {
                descriptionText.text = getString(
                    R.string.sns_streamer_subs_purchase_subscriber_note_asterisk,
                    descriptionText.text
                )
                disclaimerTextView.text = getString(
                    R.string.sns_streamer_subs_purchase_note,
                    appDefinition.appName
                )
                disclaimerTextView.isVisible = true
                disclaimerDividerView.isVisible = true
            }

            // Rebuilt on every emission so the links follow the current tosUrl, streamerTos and
            // withdrawalInfoUrl.
            checkBoxText.text = formatLegalConfirmText(it)

            val benefits = it.benefits
            // A null or empty list hides the container; otherwise old rows are removed first so
            // repeated emissions do not add duplicates, and one inflated TextView is added per
            // benefit.
            if (benefits.isNullOrEmpty()) {
                benefitsContainer.isGone = true
            } else {
                benefitsContainer.removeAllViews()
                benefits.forEach {
                    (benefitsContainer.inflate(
                        R.layout.sns_streamer_subs_purchase_benefit_item, false
                    ) as TextView).let { view ->
                        view.text = it
                        benefitsContainer.addView(view)
                    }
                }
                benefitsContainer.isVisible = true
            }
        }
        LiveDataUtils.observe(viewModel.navigateToStorePurchase, viewLifecycleOwner) {
            requireFlowCallback().onProductSelected(it)
        }
        // Leaving the purchase flow counts as not purchased.
        LiveDataUtils.observe(requireFlowCallback().leavePurchaseFlow(), viewLifecycleOwner) {
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_SUCCESS to false))
        }
        // Success and failure end the screen with a result; a cancel leaves the screen open.
        LiveDataUtils.observe(requireFlowCallback().purchaseState(), viewLifecycleOwner) {
            when(it) {
                is PurchaseState.Success -> onPurchaseSuccess(it)
                is PurchaseState.Failed -> onPurchaseFailed(it)
                is PurchaseState.Cancelled -> onPurchaseCancelled(it)
            }
        }
    }

    private fun onPurchaseSuccess(state: PurchaseState.Success) {
        // An already-owned subscription skips the success toast but still reports true, so the
        // parent treats it like a fresh purchase.
        if (!state.alreadyOwned) {
            toast(R.string.sns_streamer_subs_purchase_success)
        }
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                RESULT_SUCCESS to true
            )
        )
    }

    private fun onPurchaseFailed(failed: PurchaseState.Failed) {
        val providerConflict = failed.providerConflict
        // A provider conflict reports false only when the user presses OK on the dialog; other
        // failures toast the message, or a generic error when it is null, and report false at
        // once.
        if (providerConflict != null) {
            providerConflictDialog?.dismiss()
            providerConflictDialog = SnsAlertDialogBuilder.create(requireContext())
                .setMessage(
                    Phrase.from(
                        requireContext(),
                        R.string.sns_streamer_subs_purchase_error_provider
                    )
                        .put("provider", providerConflict.capitalize(Locale.getDefault()))
                        .format()
                )
                .setPositiveButton(sns.common.ui.R.string.sns_btn_ok) { _, _ ->
                    finishWithFail()
                }
                .create()

            providerConflictDialog?.show()
        } else {
            toast(failed.message ?: getString(sns.common.ui.R.string.sns_error_unexpected))
            finishWithFail()
        }
    }

    private fun finishWithFail() {
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                RESULT_SUCCESS to false
            )
        )
    }

    /**
     * Only shows the message if there is one; no result is set, so the user stays on the screen
     * and can try again.
     */
    private fun onPurchaseCancelled(state: PurchaseState.Cancelled) {
        state.message?.let {
            toast(it)
        }
    }

    companion object {
        /**
         * Adds nothing when the container already holds a fragment, so calling this again does not
         * stack copies.
         */
        fun addSingle(fm: FragmentManager, @IdRes containerId: Int, args: StreamerSubPurchaseArgs) {
            if (fm.findFragmentById(containerId) == null) {
                fm.beginTransaction()
                    .add(containerId, create(args))
                    .commit()
            }
        }

        fun create(args: StreamerSubPurchaseArgs): StreamerSubPurchaseContentFragment {
            return StreamerSubPurchaseContentFragment().apply {
                // The args go in as fragment arguments, so they survive recreation along with the
                // fragment.
                arguments = args.toParcelableDataArgs()
            }
        }

        /**
         * The parent listens with REQUEST_KEY and reads the Boolean under RESULT_SUCCESS, which is
         * true only after a successful or already-owned purchase.
         */
        const val REQUEST_KEY = "request_purchase_key"
        const val RESULT_SUCCESS = "result_success"
    }
}
