/*
 * Shows a full-screen intro dialog for streamer subscriptions, where the streamer must tick a
 * terms checkbox before the acknowledge button is enabled. A click on that button goes to the view
 * model, whose loading and navigateToTools streams then lock the controls, open the subscription
 * tools and dismiss the dialog. A ruler seek bar sends values to the view model. Config sets the
 * ruler bounds and the currency format, and each value emission is multiplied by the
 * per-subscriber amount to show an estimated total. Every dismissal logs whether the streamer
 * acknowledged.
 */
package sns.live.subs.intro

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.robinhood.ticker.TickerView
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.util.Truss
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject
import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigatorExtension
import sns.text.style.UrlSpanNoUnderline
import sns.widget.SnsRulerSeekBar
import com.squareup.phrase.Phrase
import unnamed.WindowUtils

class StreamerSubIntroModalFragment : SnsMaterialDialogFragment() {

    private val toolsNavigator by lazy {
        SnsStreamerSubscriptionToolsNavigatorExtension.from(requireContext())
    }

    /**
     * Set only by the navigate click and read at dismissal, so closing the dialog any other way
     * logs "no".
     */
    private var acknowledged = false

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    @Inject
    lateinit var logger: SnsLogger

    @ViewModel
    @Inject
    lateinit var viewModel: StreamerSubIntroViewModel

    override fun getTheme() = sns.common.ui.R.style.SnsFullscreenDialogOverlay

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the logger, view model and theme are set before
        // the dialog and view are created.
        component()
            .introComponent()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Throws if the dialog has no window.
        val window = dialog.window!!
        WindowUtils.applyToWindow(window, false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sns_streamer_subs_intro_dialog, container, false)

    private fun applyDecorInsets(rootView: View) {
        // Keeps the root view clear of the system bars with left, bottom and right margins, and
        // pads only the headline container at the top; returning CONSUMED stops the insets from
        // reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            val params = (v.layoutParams as ViewGroup.MarginLayoutParams)
            params.leftMargin = insets.left
            params.bottomMargin = insets.bottom
            params.rightMargin = insets.right
            v.layoutParams = params

            v.findViewById<ViewGroup>(R.id.sns_subs_intro_headline_container)
                .updatePadding(top = insets.top)

            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, including the one that follows navigation to the tools.
        logger.track("Subscription Modal Acknowledged", acknowledgementLoggerParams())
    }

    private fun acknowledgementLoggerParams(): Bundle = bundleOf(
        "response" to if (acknowledged) "yes" else "no"
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDecorInsets(view)

        // navigate button / confirmation
        val navigate = view.findViewById<View>(R.id.sns_streamer_subs_intro_navigate).apply {
            setOnClickListener {
                // The flag is set before the view model call, so a dismissal caused by the
                // resulting navigation logs "yes".
                acknowledged = true
                viewModel.onAcknowledgement()
            }
        }

        val loadingWheel = view.findViewById<View>(R.id.sns_streamer_subs_intro_acknowledgement_loading)
        val confirmCheck = view.findViewById<CheckBox>(R.id.sns_streamer_subs_intro_confirm).apply {
            setOnCheckedChangeListener { _, isChecked ->
                navigate.isEnabled = isChecked
            }
        }

        // The change listener only fires on later changes, so the starting enabled state is copied
        // from the checkbox here.
        navigate.isEnabled = confirmCheck.isChecked

        val confirmText = view.findViewById<TextView>(R.id.sns_streamer_subs_intro_confirm_text).apply {
            // LinkMovementMethod makes the URL spans clickable, while a tap elsewhere on the text
            // toggles the checkbox.
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener {
                confirmCheck.toggle()
            }
        }

        LiveDataUtils.observe(viewModel.loading, viewLifecycleOwner) { isLoading ->
            confirmCheck.isEnabled = !isLoading
            // While loading, both controls are locked; once loading ends, the button is enabled
            // again only if the box is still checked.
            navigate.isEnabled = !isLoading && confirmCheck.isChecked
            loadingWheel.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        LiveDataUtils.observe(viewModel.navigateToTools, viewLifecycleOwner) {
            val params = SnsStreamerSubscriptionToolsNavigator.Params()
            // The navigator may be null, and the dialog is dismissed either way;
            // dismissAllowingStateLoss avoids an exception if the state has already been saved.
            toolsNavigator?.navigateToStreamerSubscriptionTools(requireContext(), childFragmentManager, params)
            dismissAllowingStateLoss()
        }

        // Fills the tos and streamer_tos placeholders, each linked only when its URL is non-null.
        LiveDataUtils.observe(viewModel.tosLink, viewLifecycleOwner) { tos ->
            confirmText.text = Phrase.from(requireContext(), R.string.sns_streamer_subs_intro_calc_confirm)
                .put("tos", formatUrlSpan(tos.tosUrl, getString(sns.common.ui.R.string.sns_terms_of_service)))
                .put("streamer_tos", formatUrlSpan(tos.streamerTosUrl, getString(sns.live.subs.R.string.sns_streamer_subs_tos)))
                .format()
        }

        val totalView = view.findViewById<TickerView>(R.id.sns_streamer_subs_total)
        val subscribersView = view.findViewById<TickerView>(R.id.sns_subs_intro_subscribers)
        val ruler = view.findViewById<SnsRulerSeekBar>(R.id.sns_subs_intro_ruler).apply {
            setOnValueChangeListener { value -> viewModel.onValueChanged(value) }
        }

        val cardContent = view.findViewById<View>(R.id.sns_streamer_subs_intro_card_content)
        val cardLoading = view.findViewById<View>(R.id.sns_streamer_subs_intro_card_loading)
        // The card stays hidden (invisible, so it keeps its space) with the loader shown until the
        // first value arrives.
        cardContent.isInvisible = true
        cardLoading.isVisible = true

        // Shared by the config and value observers; it stays 0 until config arrives, so an earlier
        // value shows a zero total.
        var moneyPerSubscriber = 0f
        LiveDataUtils.observe(viewModel.config, viewLifecycleOwner) { config ->
            val value = if (config.subscribersMin > config.subscribersScaleStep) {
                config.subscribersMin +
                    ((config.subscribersScaleStep - config.subscribersMin % config.subscribersScaleStep) %
                        config.subscribersScaleStep)
            } else {
                config.subscribersScaleStep
            }
            ruler.setValue(
                value.toFloat(),
                config.subscribersMax.toFloat(),
                config.subscribersDefault.toFloat(),
                config.subscribersScaleStep.toFloat(),
                config.subscribersScaleSize
            )
            // An invalid currency code throws here, and the format keeps its previous currency.
            runCatching {
                Currency.getInstance(config.currencyCode)
            }.getOrNull()?.let { currencyFormat.currency = it }

            moneyPerSubscriber = config.currencyPerSubscription
            // whole amounts are shown without fraction digits
            if (moneyPerSubscriber.mod(1f) == 0f) {
                currencyFormat.minimumFractionDigits = 0
                currencyFormat.maximumFractionDigits = 2
            } else {
                currencyFormat.minimumFractionDigits = 2
                currencyFormat.maximumFractionDigits = 2
            }
        }

        LiveDataUtils.observe(viewModel.value, viewLifecycleOwner) { value ->
            val money = moneyPerSubscriber * value
            totalView.text = currencyFormat.format(money)
            subscribersView.text = getString(R.string.sns_streamer_subs_subscribers_count, value.toInt())

            // The card is swapped in only once, on the first value emission.
            if (cardLoading.isVisible) {
                cardContent.isVisible = true
                cardLoading.isGone = true
            }
        }
    }
    /**
     * Created with the default locale at construction; the config observer changes its currency
     * and fraction digits, and the value observer formats with it.
     */
    internal val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance()

    /**
     * Wraps the text in a URL span without underline when a URL is given; otherwise it returns the
     * plain text.
     */
    private fun formatUrlSpan(url: String?, text: String): CharSequence {
        return if (url != null) {
            Truss()
                .pushSpan(UrlSpanNoUnderline(url))
                .append(text)
                .build()
        } else {
            text
        }
    }

    companion object {

        private const val TAG = "sns-subs-intro"

        fun showSingle(fm: FragmentManager) {
            // Shows the dialog only if no fragment with this tag is already in the manager, so
            // repeated calls don't stack dialogs.
            if (fm.findFragmentByTag(TAG) == null) {
                StreamerSubIntroModalFragment()
                    .show(fm, TAG)
            }
        }
    }
}
