/*
 * Shows a full-screen dialog that tells the user their VIP standing, how much currency is left to
 * reach the next tier and what that tier unlocks, and offers buy-currency and info actions.
 * Dependencies are injected at attach time. The view wires its clicks to the view model and then
 * only reacts to the view model's LiveData: loading state, screen data, and two navigation events.
 * Each screen-data emission resolves the next tier's notification style once and passes it to the
 * text, colour, progress and adapter helpers, so those all follow the same tier. Closing through
 * the back key, the root view or the close button reports the dismissal to the view model first.
 */
package sns.vip.upsell

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.androidx.recyclerview.DelegateRecyclerListAdapter
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.theme.resolveAttribute
import com.squareup.phrase.Phrase
import io.wondrous.sns.util.Truss

import javax.inject.Inject

import sns.economy.RechargeFeature
import sns.vip.R
import sns.vip.VipComponent
import sns.vip.adapter.VipUnlockableAdapter
import sns.vip.data.configs.VipUnlockable
import sns.vip.utils.getAmountLeftToNextTierText
import sns.vip.utils.getVipRankLabelText
import sns.vip.utils.getVipSettingsBadge
import sns.vip.view.SnsSegmentedProgressView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.activity.ComponentDialog

class VipUpsellDialogFragment : SnsMaterialDialogFragment(), SnsInjectable<VipUpsellDialogFragment> {

    companion object {

        /**
         * Used both as the show tag and as the lookup key, so it must stay the same in both
         * places.
         */
        private const val TAG = "VipUpsellDialogFragment"

        /**
         * Skips showing when the fragment manager already holds a fragment under this tag, so
         * repeated calls do not stack identical dialogs.
         */
        @JvmStatic
        fun showSingle(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null) {
                VipUpsellDialogFragment().show(fm, TAG)
            }
        }
    }

    /**
     * Nullable and only exposed through snsTheme; the base dialog reads the theme from there.
     */
    @Inject
    @JvmField
    var internalTheme: SnsTheme? = null

    /**
     * Builds the injection graph from the fragment's context, so it can only run once the fragment
     * has a host, which is why it is called from onAttach.
     */
    override var injector: SnsInjector<VipUpsellDialogFragment> = SnsInjector {
        with(VipComponent) { requireFragmentComponent(requireContext()) }.upsell().inject(it)
    }

    @Inject
    internal lateinit var economyManager: RechargeFeature

    @ViewModel
    @Inject
    internal lateinit var viewModel: VipUpsellViewModel

    /**
     * Kept per instance and not saved in the state bundle, so a recreated fragment reports onShown
     * again, while a second onViewCreated on the same instance does not.
     */
    private var isShownTracked = false

    /**
     * Both views are looked up by ID and only touched from the screen-data observer, which runs
     * after the layout is inflated.
     */
    private val progressView: SnsSegmentedProgressView by viewId(R.id.sns_vip_upsell_segmented_progress_view)
    internal val progressText: TextView by viewId(R.id.sns_vip_upsell_progress_label)

    override val snsTheme: SnsTheme?
        get() = internalTheme

    /**
     * This full-screen overlay style is also the theme handed to the ComponentDialog in
     * onCreateDialog.
     */
    override fun getTheme(): Int = sns.common.ui.R.style.SnsFullscreenDialogOverlay

    /**
     * Every user-initiated close goes through here so the view model hears about it before the
     * dialog goes away; the buy-currency navigation dismisses directly and skips this.
     */
    private fun closeDialog() {
        viewModel.onDismiss()
        dismiss()
    }

    /**
     * Fills the "vip" placeholder of the message string with the upper-cased rank label, drawn in
     * bold and in the badge colour resolved from the given tier style.
     */
    internal fun createMessageText(tier: SnsBadgeTier, theme: Int): CharSequence =
        Phrase.from(requireContext(), sns.vip.res.R.string.sns_vip_upsell_message)
            .put(
                "vip", Truss()
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), getBadgeColor(theme))))
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(getString(tier.getVipRankLabelText()).uppercase())
                    .popSpan()
                    .build()
            ).format()

    /**
     * The leading space keeps the label apart from the template text before it. Its colour is a
     * fixed resource, not a tier style, since a non-VIP user has no tier colour.
     */
    internal fun createNonVipHeaderText(): CharSequence =
        Phrase.from(requireContext(), sns.vip.res.R.string.sns_vip_upsell_title_vip)
            .put(
                "vip", Truss()
                    .append(" ")
                    .pushSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_header_non_vip_label)
                        )
                    )
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(getString(sns.vip.res.R.string.sns_vip_settings_vip))
                    .popSpan()
                    .build()
            ).format()

    /**
     * Shares its template with the non-VIP header, but the newline puts the rank label on its own
     * line at 1.4 times the text size.
     */
    internal fun createVipHeaderText(tier: SnsBadgeTier): CharSequence =
        Phrase.from(requireContext(), sns.vip.res.R.string.sns_vip_upsell_title_vip)
            .put(
                "vip", Truss()
                    .append("\n")
                    .pushSpan(RelativeSizeSpan(1.4f))
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(getString(tier.getVipRankLabelText()))
                    .popSpan()
                    .build()
            )
            .format()

    /**
     * Wrapping the context in the tier style makes attribute lookup read values from that style
     * rather than from the dialog theme, so the same attribute gives a different resource per
     * tier.
     */
    private fun getBadgeColor(theme: Int) =
        ContextThemeWrapper(requireContext(), theme)
            .resolveAttribute(sns.vip.res.R.attr.snsBadgeNotificationVipBadgeTextColor)

    internal fun getBenefitsDashColor(theme: Int) =
        ContextThemeWrapper(requireContext(), theme)
            .resolveAttribute(sns.vip.res.R.attr.snsBadgeNotificationUnlockDashColor)

    internal fun getBenefitsImage(theme: Int) =
        ContextThemeWrapper(requireContext(), theme)
            .resolveAttribute(sns.vip.res.R.attr.snsBadgeNotificationUnlockTextColor)

    /**
     * TIER_1 maps to the green icon, TIER_2 to the purple one, and any other tier falls back to
     * the black one.
     */
    @DrawableRes
    internal fun getSmallBadgeIcon(tier: SnsBadgeTier): Int =
        when (tier) {
            SnsBadgeTier.TIER_1 -> sns.vip.res.R.drawable.sns_ic_live_vip_green_16
            SnsBadgeTier.TIER_2 -> sns.vip.res.R.drawable.sns_ic_live_vip_purple_16
            else -> sns.vip.res.R.drawable.sns_ic_live_vip_black_16
        }

    /**
     * Start and end colours follow the same tier split as the small badge icon: TIER_1, TIER_2,
     * and every other tier.
     */
    internal fun setVipProgress(tier: SnsBadgeTier, percentComplete: Float) {
        val progressStart = when (tier) {
            SnsBadgeTier.TIER_1 -> sns.vip.res.R.color.sns_vip_progress_start_tier_1
            SnsBadgeTier.TIER_2 -> sns.vip.res.R.color.sns_vip_progress_start_tier_2
            else -> sns.vip.res.R.color.sns_vip_progress_start_tier_3
        }
        val progressEnd = when (tier) {
            SnsBadgeTier.TIER_1 -> sns.vip.res.R.color.sns_vip_progress_end_tier_1
            SnsBadgeTier.TIER_2 -> sns.vip.res.R.color.sns_vip_progress_end_tier_2
            else -> sns.vip.res.R.color.sns_vip_progress_end_tier_3
        }
        // Replaces any earlier segments with a single start-to-end gradient segment, so repeated
        // screen-data emissions do not add segments.
        progressView.segments = listOf(
            SnsSegmentedProgressView.Segment(
                ContextCompat.getColor(requireContext(), progressStart),
                ContextCompat.getColor(requireContext(), progressEnd),
                0
            )
        )
        // The fraction is passed through unchanged; the view decides how to read it.
        progressView.setProgress(percentComplete)
        // Made visible only here, so the bar appears once the first screen data has been applied.
        progressView.isVisible = true
    }

    /** Resolves the notification style of the given tier, or 0 when the tier has none. */
    internal fun theme(tier: SnsBadgeTier): Int {
        // The style ID comes from the dialog's own theme attributes, so each host theme can supply
        // its own per-tier styles.
        return when (tier) {
            SnsBadgeTier.TIER_1 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier1Style)
            SnsBadgeTier.TIER_2 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier2Style)
            SnsBadgeTier.TIER_3 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier3Style)
            else -> 0
        }
    }

    /**
     * Injecting before super.onAttach means the view model and the recharge feature are set before
     * any later lifecycle callback reads them.
     */
    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    /**
     * The theme passed here is the full-screen overlay style from getTheme. Overriding back press
     * routes the back key through closeDialog, so the view model is told about the dismissal.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : ComponentDialog(requireContext(), theme) {
            override fun onBackPressed() = closeDialog()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the inflated layout draw the whole overlay itself.
        dialog?.window?.setBackgroundDrawableResource(com.meetme.util.android.R.color.transparent)
        return inflater.inflate(R.layout.sns_vip_upsell_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart, when the dialog window is up; without it the window would keep
        // its default size instead of filling the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps onShown to one call per fragment instance.
        if (!isShownTracked) {
            isShownTracked = true
            viewModel.onShown()
        }
        view.findViewById<View>(R.id.sns_vip_upsell_root_view)
            .setOnClickListener { closeDialog() }
        view.findViewById<View>(R.id.sns_vip_upsell_close_btn)
            .setOnClickListener { closeDialog() }

        // The button label is formatted with the recharge feature's currency name, read from a
        // string resource.
        val buyCurrencyButton = view.findViewById<TextView>(R.id.sns_vip_upsell_buy_currency_btn).apply {
            text = getString(sns.vip.res.R.string.sns_vip_upsell_buy_button, getString(economyManager.currencyName))
        }
        buyCurrencyButton.setOnClickListener { viewModel.onBuyCurrencyClicked() }
        val infoLinkView = view.findViewById<View>(R.id.sns_vip_upsell_info_btn)
        infoLinkView.setOnClickListener { viewModel.onInfoUrlClicked() }

        val progressBar = view.findViewById<View>(R.id.sns_vip_upsell_progress_bar)

        val headerBgImage = view.findViewById<ImageView>(R.id.sns_vip_upsell_header_bg_image)
        val headerVipBadgeImage = view.findViewById<ImageView>(R.id.sns_vip_upsell_header_rank_image)
        val headerVipText = view.findViewById<TextView>(R.id.sns_vip_upsell_header_rank_text)
        val headerNonVipText = view.findViewById<TextView>(R.id.sns_vip_upsell_non_vip_header_text)
        val messageText = view.findViewById<TextView>(R.id.sns_vip_upsell_message_text)
        // One row without wrapping, with free space shared around the items, so all unlockables
        // sit on a single line.
        val unlockablesRv = view.findViewById<RecyclerView>(R.id.sns_vip_upsell_unlockables_rv).apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.NOWRAP).apply {
                justifyContent = JustifyContent.SPACE_AROUND
            }
        }
        val benefitsText = view.findViewById<TextView>(R.id.sns_vip_upsell_benefits_text)
        val benefitsDashView = view.findViewById<View>(R.id.sns_vip_upsell_benefits_text_dash_view)

        // The loading indicator follows the view model's loading flag directly.
        LiveDataUtils.observe(viewModel.isLoading, viewLifecycleOwner) { loading ->
            progressBar.isVisible = loading
        }

        // Runs for every emission and fully rewrites the header, message, progress, list and
        // benefits parts, so no part keeps state from an earlier tier.
        LiveDataUtils.observe(viewModel.screenData, viewLifecycleOwner) { data ->
            headerVipText.isVisible = data.isVip
            headerVipBadgeImage.isVisible = data.isVip
            headerNonVipText.isVisible = !data.isVip
            infoLinkView.isVisible = data.isInfoLink
            headerBgImage.setImageDrawable(ResourcesCompat.getDrawable(resources, data.headerBgImage, null))
            val nextTier = data.nextTier
            // May be 0 when the next tier has no style; that value then reaches every style-based
            // helper below.
            val theme = theme(nextTier)
            // Only the VIP branch sets the badge image and the rank header, and only the non-VIP
            // branch sets the plain header; visibility above hides whichever one is not set.
            if (data.isVip) {
                headerVipBadgeImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        nextTier.getVipSettingsBadge(),
                        null
                    )
                )
                headerVipText.text = createVipHeaderText(nextTier)
            } else {
                headerNonVipText.text = createNonVipHeaderText()
            }
            messageText.text = createMessageText(nextTier, theme)
            setVipProgress(nextTier, data.percentComplete)
            // Puts the next tier's small badge at the end of the label, after the amount text.
            progressText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                getSmallBadgeIcon(nextTier),
                0
            )
            progressText.text = getAmountLeftToNextTierText(
                requireContext(),
                data.amountToNextTier,
                economyManager.currencyName
            )
            // A new adapter is created per emission because the tier style is a constructor
            // argument, so a change of tier also changes how items are drawn.
            val adapter: DelegateRecyclerListAdapter<VipUnlockable, VipUnlockableAdapter.ViewHolder> =
                VipUnlockableAdapter(economyManager, theme)
            unlockablesRv.adapter = adapter
            adapter.submitList(data.unlockables)
            // Resolves a resource ID from the tier style and uses it as the background of the
            // benefits text.
            benefitsText.setBackgroundResource(getBenefitsImage(theme))
            benefitsText.text = getString(
                sns.vip.res.R.string.sns_vip_upsell_benefits,
                getString(nextTier.getVipRankLabelText())
            )
            benefitsDashView.setBackgroundResource(getBenefitsDashColor(theme))
        }
        // Dismisses without calling onDismiss. The recharge view only opens when the host is an
        // AppCompatActivity; otherwise the dialog just closes.
        LiveDataUtils.observe(viewModel.navigateToBuyCurrency, viewLifecycleOwner) { source ->
            dismiss()
            val activity = requireActivity()
            if (activity is AppCompatActivity) {
                economyManager.openRechargeView(activity, source)
            }
        }
        // The dialog stays open while the info URL opens in a custom tab.
        LiveDataUtils.observe(viewModel.navigateToInfo, viewLifecycleOwner) { infoUrl ->
            CustomTabs.openInCustomTab(activity, Uri.parse(infoUrl))
        }
    }
}
