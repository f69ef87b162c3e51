/*
 * Shows a VIP settings screen whose content comes from two injected view models, one for tier
 * progress and one for preferences and support. onAttach injects the dependencies and onCreateView
 * inflates the layout. onViewCreated then binds each LiveData stream to its views: loading and
 * disabled states, whether the VIP or non-VIP sections are shown, progress bars, countdowns,
 * labels, the info link and the support button. The two switches send changes back through
 * updateVipSettings, and the resulting vipSettingsChanged emission sets configChanged, which
 * onStop reads to show a toast. The support flow goes from a click to onVipSupportSelected, then
 * to the openVipSupport emission, then to sendSupportEmail, which reads the app name and version
 * stored by newInstance.
 */
package sns.vip.settings

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.meetme.util.android.CustomTabs
import com.meetme.util.android.constructFeedbackEmailBody
import com.meetme.util.android.sendEmail
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import sns.economy.RechargeFeature
import sns.vip.R
import sns.vip.VipComponent
import sns.vip.data.SnsVipBadgeSettings
import sns.vip.progress.VipProgressRemainingTimeFormatter
import sns.vip.utils.getAmountLeftToNextTierText
import sns.vip.utils.getVipSettingsBadge
import sns.vip.utils.getVipSettingsHeader
import sns.vip.utils.getVipSettingsVipText
import sns.vip.view.SnsSegmentedProgressView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.squareup.phrase.Phrase
import unnamed.ToastHelper

class VipSettingsFragment : SnsMaterialFragment() {

    companion object {
        /**
         * Stores all four values in the fragment arguments so they are restored with the fragment.
         * JvmOverloads gives Java callers an extra overload without vipBadgeSettings, but Kotlin
         * callers that skip it must name the later arguments. bundleOf accepts null values but
         * throws for a non-null value whose type a Bundle cannot hold.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            broadcastId: String?,
            vipBadgeSettings: SnsVipBadgeSettings? = null,
            appVersion: String?,
            appName: String?
        ): VipSettingsFragment {
            return VipSettingsFragment().apply {
                arguments = bundleOf(
                    ARG_VIP_SETTINGS to vipBadgeSettings,
                    ARG_BROADCAST_ID to broadcastId,
                    ARG_APP_VERSION to appVersion,
                    ARG_APP_NAME to appName
                )
            }
        }

        /**
         * Keys are prefixed with TAG, so ARG_APP_NAME is "VipSettingsFragment.ARG_APP_NAME", which
         * keeps them distinct inside a shared Bundle.
         */
        const val TAG = "VipSettingsFragment"
        const val ARG_VIP_SETTINGS = "$TAG.ARG_VIP_SETTINGS"
        const val ARG_BROADCAST_ID = "$TAG.ARG_BROADCAST_ID"
        const val ARG_APP_VERSION = "$TAG.ARG_APP_VERSION"
        const val ARG_APP_NAME = "$TAG.ARG_APP_NAME"
    }

    /**
     * Supplies the currency name shown in both the VIP and non-VIP amount-needed labels.
     */
    @Inject
    internal lateinit var economyManager: RechargeFeature

    @ViewModel
    @Inject
    internal lateinit var vipProgressSettingsPageViewModel: VipProgressSettingsPageViewModel

    @ViewModel
    @Inject
    internal lateinit var vipSettingsViewModel: VipSettingsViewModel

    /**
     * Nullable and filled by injection in onAttach; until then snsTheme returns null.
     */
    @Inject
    @JvmField
    var internalTheme: SnsTheme? = null
    override val snsTheme: SnsTheme?
        get() = internalTheme

    /**
     * Set to true on any vipSettingsChanged emission. Nothing here sets it back to false, so every
     * onStop after the first change shows the toast.
     */
    private var configChanged = false

    /**
     * Captures the default locale when the fragment is constructed; in an English locale, 12345
     * formats as "12,345".
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    /**
     * Uppercases the tier's rank text with the default locale and bolds the whole string, since
     * the span runs from 0 to the length.
     */
    private fun createRankSpan(tier: SnsBadgeTier): Spannable {
        val rank = getString(tier.getVipSettingsVipText())
        val spannable = SpannableString(rank.uppercase(Locale.getDefault()))
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    /**
     * Fills the rank template's "rank" and "vip" placeholders with bold spans. Phrase needs the
     * template to contain exactly these keys; if a key is missing or unused, put or format throws.
     */
    private fun createTierText(tier: SnsBadgeTier): CharSequence {
        return Phrase
            .from(
                requireContext(),
                sns.vip.res.R.string.sns_vip_settings_vip_rank
            )
            .put("rank", createRankSpan(tier))
            .put("vip", createVipSpan())
            .format()
    }

    private fun createVipSpan(): Spannable {
        val vip = getString(sns.vip.res.R.string.sns_vip_settings_vip)
        val spannable = SpannableString(vip)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    /**
     * Picks the small badge drawn at the end of the VIP progress label. TIER_NONE and any tier not
     * listed here fall back to the gray pill.
     */
    @DrawableRes
    private fun getTopGifterSmallBadgeIcon(badgeTier: SnsBadgeTier): Int {
        return when (badgeTier) {
            SnsBadgeTier.TIER_1 -> sns.vip.res.R.drawable.sns_ic_live_vip_green_16
            SnsBadgeTier.TIER_2 -> sns.vip.res.R.drawable.sns_ic_live_vip_purple_16
            SnsBadgeTier.TIER_3 -> sns.vip.res.R.drawable.sns_ic_live_vip_black_16
            SnsBadgeTier.TIER_4 -> sns.vip.res.R.drawable.sns_ic_live_vip_boss_16
            SnsBadgeTier.TIER_NONE -> sns.vip.res.R.drawable.sns_ic_vip_pill_gray
            else -> sns.vip.res.R.drawable.sns_ic_vip_pill_gray
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every injected field, including the theme read
        // through snsTheme, is set before the superclass attach code runs.
        with(VipComponent) { requireFragmentComponent(requireContext()) }
            .settings()
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sns_vip_settings_menu, container, false)
    }

    /**
     * Every view is looked up once, and each observer is tied to viewLifecycleOwner. When the view
     * is recreated, the observers are registered again against the new views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // progress and content views
        val vipSettingsProgressBar: ProgressBar = view.findViewById(R.id.sns_vip_settings_progress_bar)
        val topLevelContentContainer: LinearLayout = view.findViewById(R.id.sns_vip_settings_top_level_content_container)
        val vipUiDisabled: TextView = view.findViewById(R.id.sns_vip_ui_disabled)

        // vip header section views
        val vipBannerBadgeRankContainer: ConstraintLayout = view.findViewById(R.id.sns_vip_settings_header_badge_rank_container)
        val vipBadgeHeaderImage: ImageView = view.findViewById(R.id.sns_vip_header_badge_rank_image)
        val vipBadgeHeaderText: TextView = view.findViewById(R.id.sns_vip_header_badge_rank_text)
        val vipHeaderExpirationText: TextView = view.findViewById(R.id.sns_vip_header_expiration_text)

        // vip progress section views
        val vipProgressContainer: ConstraintLayout = view.findViewById(R.id.sns_vip_progress_container)
        val vipRemainingDays: TextView = view.findViewById(R.id.sns_vip_progress_remaining)
        val vipRemainingTimeCountdown: TextView = view.findViewById(R.id.sns_vip_time_remaining_countdown)
        val vipSegmentedProgressView: SnsSegmentedProgressView = view.findViewById(R.id.sns_vip_segmented_progress_bar)
        val vipProgressLabel: TextView = view.findViewById(R.id.sns_vip_progress_label)
        val vipBadgeInfoText: TextView = view.findViewById(R.id.sns_vip_badge_info_text)

        // vip preference toggles
        val vipEntranceSettingSwitch: SwitchCompat = view.findViewById(R.id.sns_vip_settings_entrance_switch)
        val vipBadgeSettingSwitch: SwitchCompat = view.findViewById(R.id.sns_vip_settings_badge_switch)

        // non-vip progress views
        val nonVipHeader: ConstraintLayout = view.findViewById(R.id.sns_non_vip_settings_header_container)
        val nonVipProgressContainer: ConstraintLayout = view.findViewById(R.id.sns_non_vip_progress_container)
        val nonVipDaysRemaining: TextView = view.findViewById(R.id.sns_non_vip_days_remaining)
        val nonVipTimeRemainingCountdownView: TextView = view.findViewById(R.id.sns_non_vip_time_remaining_countdown)
        val nonVipEndRange: TextView = view.findViewById(R.id.sns_non_vip_end_range)
        val nonVipProgressLabel: TextView = view.findViewById(R.id.sns_non_vip_progress_label)
        val nonVipSegmentedProgressView: SnsSegmentedProgressView = view.findViewById(R.id.sns_non_vip_segmented_progress_view)

        // vip info and support buttons
        val vipInfo: View = view.findViewById(R.id.sns_vip_settings_info)
        val vipSupport: View = view.findViewById(R.id.sns_vip_settings_contact_support)

        val vipProgressFormatter = VipProgressRemainingTimeFormatter(view.context)

        vipSupport.setOnClickListener { vipSettingsViewModel.onVipSupportSelected() }

        // Both this observer and the showUiDisabled one write topLevelContentContainer, so the
        // last emission wins. For example, isLoading false followed by showUiDisabled true leaves
        // the content hidden.
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.isLoading, viewLifecycleOwner) { isLoading ->
            vipSettingsProgressBar.visibility = when (isLoading) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            topLevelContentContainer.visibility = when (isLoading) {
                true -> View.GONE
                false -> View.VISIBLE
            }
        }

        LiveDataUtils.observe(vipSettingsViewModel.showUiDisabled, viewLifecycleOwner) { showUiDisabled ->
            vipUiDisabled.visibility = when (showUiDisabled) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            topLevelContentContainer.visibility = when (showUiDisabled) {
                true -> View.GONE
                false -> View.VISIBLE
            }
        }

        // Switches between the VIP and non-VIP layouts. It does not show the VIP or non-VIP
        // progress containers; those become visible only when vipProgressData or
        // nonVipProgressData emits.
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.userTier, viewLifecycleOwner) {
            if (it == SnsBadgeTier.TIER_NONE) {
                nonVipHeader.visibility = View.VISIBLE
                vipBannerBadgeRankContainer.visibility = View.GONE
                vipEntranceSettingSwitch.visibility = View.GONE
                vipBadgeSettingSwitch.visibility = View.GONE
                vipProgressContainer.visibility = View.GONE
            } else {
                vipBannerBadgeRankContainer.visibility = View.VISIBLE
                vipEntranceSettingSwitch.visibility = View.VISIBLE
                vipBadgeSettingSwitch.visibility = View.VISIBLE
                nonVipHeader.visibility = View.GONE
                nonVipProgressContainer.visibility = View.GONE
            }
        }

        // Header background, badge image and rank text all derive from the same tier value, so
        // they stay consistent with each other.
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.vipUserTier, viewLifecycleOwner) {
            vipBannerBadgeRankContainer.setBackgroundResource(it.getVipSettingsHeader())
            vipBadgeHeaderImage.setImageDrawable(ResourcesCompat.getDrawable(resources, it.getVipSettingsBadge(), null))
            vipBadgeHeaderText.text = createTierText(it)
        }

        LiveDataUtils.observe(vipProgressSettingsPageViewModel.progressUntilDate, viewLifecycleOwner) {
            // Reads epoch milliseconds from it.time and formats them as a month and day without
            // the year.
            vipHeaderExpirationText.text = getString(sns.vip.res.R.string.sns_vip_settings_progress_until, DateUtils.formatDateTime(requireContext(), it.time, DateUtils.FORMAT_NO_YEAR))
            vipHeaderExpirationText.visibility = View.VISIBLE
        }

        // segmented progress view
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.vipProgressData, viewLifecycleOwner) { vipProgressData ->
            vipProgressContainer.visibility = View.VISIBLE

            // Builds one gradient segment per tier from 1 to 3; mapNotNull drops TIER_4, TIER_NONE
            // and anything else. For example, [TIER_1, TIER_2, TIER_4] yields two segments.
            val segments = vipProgressData.progressTiers
                .mapNotNull {
                    when (it) {
                        SnsBadgeTier.TIER_1 -> SnsSegmentedProgressView.Segment(ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_start_tier_1), ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_end_tier_1), 0)
                        SnsBadgeTier.TIER_2 -> SnsSegmentedProgressView.Segment(ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_start_tier_2), ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_end_tier_2), 0)
                        SnsBadgeTier.TIER_3 -> SnsSegmentedProgressView.Segment(ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_start_tier_3), ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_end_tier_3), 0)
                        else -> null
                    }
                }

            vipSegmentedProgressView.setSegments(segments)
            vipSegmentedProgressView.setProgress(vipProgressData.percentCompletion)

            // A value of 0 or less means there is no string resource, so getString is skipped and
            // the info text keeps its earlier state.
            if (vipProgressData.vipBadgeInfoStringResource > 0) {
                vipBadgeInfoText.text = getString(vipProgressData.vipBadgeInfoStringResource)
                vipBadgeInfoText.visibility = View.VISIBLE
            }
        }
        // days remaining
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.vipProgressDaysRemaining, viewLifecycleOwner) { days ->
            vipRemainingDays.text = getString(sns.vip.res.R.string.sns_vip_settings_progress_days_left, days)
            vipRemainingDays.visibility = View.VISIBLE
        }

        // countdown
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.vipProgressCountDownTimestamp, viewLifecycleOwner) { timestamp ->
            vipRemainingTimeCountdown.text = vipProgressFormatter.format(timestamp - System.currentTimeMillis())
            vipRemainingTimeCountdown.visibility = View.VISIBLE
        }

        // next tier level and needed top gifter score
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.vipNextTierAndAmountNeeded, viewLifecycleOwner) { pair ->
            val nextTier = pair.first
            val amountNeeded = pair.second

            // TIER_NONE here means there is no next tier, so the label is hidden. This observer
            // never makes the label visible again, even if a later emission has a real tier.
            if (nextTier != SnsBadgeTier.TIER_NONE) {
                vipProgressLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getTopGifterSmallBadgeIcon(nextTier), 0)
                vipProgressLabel.text = getAmountLeftToNextTierText(requireContext(), amountNeeded, economyManager.getCurrencyName())
            } else {
                vipProgressLabel.visibility = View.GONE
            }
        }

        // non-vip progress bar
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.nonVipProgressData, viewLifecycleOwner) { nonVipProgressData ->
            nonVipHeader.visibility = View.VISIBLE
            nonVipProgressContainer.visibility = View.VISIBLE

            // The non-VIP bar always has a single tier-1 segment, because the goal shown to a
            // non-VIP user is reaching tier 1.
            val tierOneSegment = SnsSegmentedProgressView.Segment(ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_start_tier_1), ContextCompat.getColor(requireContext(), sns.vip.res.R.color.sns_vip_progress_end_tier_1), 0)
            nonVipSegmentedProgressView.setSegments(listOf(tierOneSegment))
            nonVipSegmentedProgressView.setProgress(nonVipProgressData.percentComplete)
            // The end-of-range number uses the fragment's locale formatter, so grouping separators
            // appear, for example "12,345".
            nonVipEndRange.text = formatter.format(nonVipProgressData.progressEndRange)
            nonVipProgressLabel.text = getAmountLeftToNextTierText(requireContext(), nonVipProgressData.amountNeeded, economyManager.getCurrencyName())
        }

        // days remaining
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.nonVipDaysRemaining, viewLifecycleOwner) { days ->
            nonVipDaysRemaining.text = getString(sns.vip.res.R.string.sns_vip_settings_progress_days_left, days)
            nonVipDaysRemaining.visibility = View.VISIBLE
        }

        // countdown
        LiveDataUtils.observe(vipProgressSettingsPageViewModel.nonVipProgressCountDownTimestamp, viewLifecycleOwner) { timestamp ->
            nonVipTimeRemainingCountdownView.text = vipProgressFormatter.format(timestamp - System.currentTimeMillis())
            nonVipTimeRemainingCountdownView.visibility = View.VISIBLE
        }

        // Each emission replaces the click listener, which captures the latest URL. Before the
        // first emission, clicking the info view does nothing.
        LiveDataUtils.observe(vipSettingsViewModel.infoUrl, viewLifecycleOwner) { url ->
            vipInfo.setOnClickListener {
                CustomTabs
                    .openInCustomTab(requireContext(), Uri.parse(url))
            }
        }

        LiveDataUtils.observe(vipSettingsViewModel.isVipSupportEnabled, viewLifecycleOwner) { isEnabled ->
            vipSupport.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }

        // Destructures the emitted value into the support address and the network user id that
        // goes into the email body.
        LiveDataUtils.observe(vipSettingsViewModel.openVipSupport, viewLifecycleOwner) { (supportEmail, networkUserId) ->
            sendSupportEmail(supportEmail, networkUserId)
        }

        LiveDataUtils.observe(vipSettingsViewModel.vipSettingsChanged, viewLifecycleOwner) {
            configChanged = true
        }

        // Only the Enabled state updates the switches. The entrance switch is usable only while
        // the badge setting is on. Each listener is attached after its switch's isChecked is set
        // from the settings, and each one reports the current state of both switches.
        LiveDataUtils.observe(vipSettingsViewModel.showVip, viewLifecycleOwner) {
            if (it is VipSettingsViewModel.Vip.Enabled) {
                vipEntranceSettingSwitch.isEnabled = it.settings.badgeEnabled
                vipEntranceSettingSwitch.isChecked = it.settings.entranceNotificationEnabled
                vipEntranceSettingSwitch.setOnCheckedChangeListener { _, _ ->
                    vipSettingsViewModel.updateVipSettings(
                        vipEntranceSettingSwitch.isChecked,
                        vipBadgeSettingSwitch.isChecked
                    )
                }
                vipBadgeSettingSwitch.isChecked = it.settings.badgeEnabled
                // Turning the badge off disables and unchecks the entrance switch. That uncheck
                // fires the entrance listener as well, so updateVipSettings receives (false,
                // false) from both listeners.
                vipBadgeSettingSwitch.setOnCheckedChangeListener { _, _ ->
                    vipEntranceSettingSwitch.isEnabled = vipBadgeSettingSwitch.isChecked
                    if (!vipBadgeSettingSwitch.isChecked) {
                        vipEntranceSettingSwitch.isChecked = false
                    }
                    vipSettingsViewModel.updateVipSettings(
                        vipEntranceSettingSwitch.isChecked,
                        vipBadgeSettingSwitch.isChecked
                    )
                }
            }
        }
    }

    /**
     * App version and name come from the fragment arguments and are null if newInstance was given
     * null. The localized body template, the user id, the version and the name are combined before
     * sendEmail hands the message off.
     */
    private fun sendSupportEmail(email: String, networkUserId: String) {
        val subject = requireContext().getString(sns.vip.res.R.string.sns_vip_settings_support_subject)
        val appVersion = arguments?.getString(ARG_APP_VERSION)
        val appName = arguments?.getString(ARG_APP_NAME)
        val body = constructFeedbackEmailBody(getString(sns.common.ui.R.string.sns_feedback_vip_email_body), networkUserId, appVersion, appName)
        sendEmail(requireContext(), email, subject, body)
    }

    override fun onStop() {
        // The toast is shown before super.onStop while requireContext is still valid, so the user
        // is told when they leave the screen after changing a setting.
        if (configChanged) {
            ToastHelper
                .show(
                    requireContext(),
                    sns.vip.res.R.string.sns_vip_settings_toast
                )
        }
        super.onStop()
    }
}
