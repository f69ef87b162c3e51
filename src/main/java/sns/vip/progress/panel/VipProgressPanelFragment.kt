/*
 * Shows a condensed VIP progress panel. In onAttach it gets its theme and view model by injection.
 * In onViewCreated it ties each view to view model LiveData: the segmented bar to tiers and
 * completion, the container to visibility and clicks, the badge image, the days-left text and the
 * countdown text. A click is sent to the view model, and when progressClicked emits, the VIP
 * settings dialog opens with the app version and name that newInstance stored in the arguments.
 */
package sns.vip.progress.panel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.meetme.util.androidx.fragment.getColor
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject
import sns.vip.R
import sns.vip.VipComponent
import sns.vip.progress.VipProgressRemainingTimeFormatter
import sns.vip.progress.VipProgressViewModel
import sns.vip.settings.VipSettingsDialogFragment
import sns.vip.utils.applyToImageView
import sns.vip.view.SnsSegmentedProgressView

/**
 * Condensed VIP progress panel.
 */
class VipProgressPanelFragment : SnsMaterialFragment() {

    /**
     * Set by injection in onAttach; until then the theme getter returns null.
     */
    @field:Inject
    @JvmField
    var internalTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = internalTheme

    @field:[Inject ViewModel]
    internal lateinit var viewModel: VipProgressViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so both injected fields are set before any later
        // callback uses them.
        with(VipComponent) { requireFragmentComponent(requireContext()) }
            .progressPanel()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sns_vip_progress_panel_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones newInstance writes; both values are null when the
        // fragment was made without an app definition.
        val appVersion = arguments?.getString("VipSettingsFragment.ARG_APP_VERSION")
        val appName = arguments?.getString("VipSettingsFragment.ARG_APP_NAME")
        val vipProgressFormatter = VipProgressRemainingTimeFormatter(view.context)
        val daysRemainingView = view.findViewById<TextView>(R.id.sns_recharge_vip_progress_remaining)
        val timeRemainingCountdownView = view.findViewById<TextView>(R.id.sns_recharge_vip_time_remaining_countdown)
        val badgeRankView = view.findViewById<ImageView>(R.id.sns_recharge_vip_badge_rank)
        // Every observer here is tied to viewLifecycleOwner, so it follows the view's lifetime
        // rather than the fragment's.
        val progressBarView = view.findViewById<SnsSegmentedProgressView>(R.id.sns_recharge_vip_progress_bar).also { progressBarView ->
            LiveDataUtils.observe(viewModel.progressTiers, viewLifecycleOwner) { tiers ->
                progressBarView.setSegments(tiers.toSegments())
            }
            LiveDataUtils.observe(viewModel.progressCompletion, viewLifecycleOwner) {
                progressBarView.setProgress(it.toFloat())
            }
        }

        // A click does not open the dialog itself; the view model decides, and the dialog opens
        // only when progressClicked emits.
        val containerView = view.findViewById<View>(R.id.sns_recharge_vip_container).also { container ->
            container.setOnClickListener {
                viewModel.onProgressClicked()
            }
            LiveDataUtils.observe(viewModel.showProgress, viewLifecycleOwner) {
                container.isVisible = it
            }
        }

        LiveDataUtils.observe(viewModel.currentProgressTierBadge, viewLifecycleOwner) {
            it.applyToImageView(badgeRankView)
        }

        // Each emission shows the settings dialog again with the stored app version and name.
        LiveDataUtils.observe(viewModel.progressClicked, viewLifecycleOwner) {
            VipSettingsDialogFragment.showSingle(
                parentFragmentManager,
                null,
                null,
                appVersion,
                appName
            )
        }

        // The text stays hidden until the first days value arrives, then stays visible.
        LiveDataUtils.observe(viewModel.progressDaysRemaining, viewLifecycleOwner) {
            daysRemainingView.text = getString(
                sns.vip.res.R.string.sns_vip_settings_progress_days_left, it.toInt()
            )
            daysRemainingView.isVisible = true
        }

        // Remaining time is computed once per emission against the current clock: a timestamp 90 s
        // ahead gives 90,000 ms, so the text shows 01:30. It does not refresh until the next
        // emission.
        LiveDataUtils.observe(viewModel.progressCountDownTimestamp, viewLifecycleOwner) {
            timeRemainingCountdownView.text = vipProgressFormatter.format(
                it - System.currentTimeMillis()
            )
            timeRemainingCountdownView.isVisible = true
        }
    }

    /**
     * Follows the set's iteration order and drops tiers other than 1 to 3 through the null and
     * continue, so {TIER_1, TIER_3} gives two segments and an empty set gives an empty list.
     */
    private fun Set<SnsBadgeTier>.toSegments(): List<SnsSegmentedProgressView.Segment> {
        val segments = mutableListOf<SnsSegmentedProgressView.Segment>()
        for (tier in this) {
            segments += when (tier) {
                SnsBadgeTier.TIER_1 -> SnsSegmentedProgressView.Segment(
                    getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_1),
                    getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_1)
                )
                SnsBadgeTier.TIER_2 -> SnsSegmentedProgressView.Segment(
                    getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_2),
                    getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_2)
                )
                SnsBadgeTier.TIER_3 -> SnsSegmentedProgressView.Segment(
                    getColor(sns.vip.res.R.color.sns_vip_progress_start_tier_3),
                    getColor(sns.vip.res.R.color.sns_vip_progress_end_tier_3)
                )
                else -> {
                    // No UI for other tiers
                    null
                }
            } ?: continue
        }
        return segments
    }

    companion object {
        /**
         * A null appDefinition still writes both keys, with null values.
         */
        @JvmStatic
        fun newInstance(appDefinition: AppDefinition? = null): VipProgressPanelFragment =
            VipProgressPanelFragment().apply {
                arguments = bundleOf(
                    "VipSettingsFragment.ARG_APP_VERSION" to appDefinition?.appVersion,
                    "VipSettingsFragment.ARG_APP_NAME" to appDefinition?.appName
                )
            }
    }
}
