/*
 * Shows the challenges screen in a full-height bottom sheet dialog and, when asked, an onboarding
 * step inside the same sheet. Callers go through show(), which packs the group, source and user
 * info into arguments. onViewCreated reads those arguments back to build ChallengesFragment.
 * Injection runs in onAttach, so both view models exist before any view callback observes them.
 * The onboarding view model decides whether the outside-tap area is visible, when the onboarding
 * child is added and when the sheet closes, and its closeOnboarding runs on every dismissal. Back
 * presses reach child fragments as a fragment result before the sheet closes.
 */
package io.wondrous.sns.challenges.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.RectF
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.androidx.fragment.getColor
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.challenges.main.ChallengesFragment
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingDialogFragment
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment
import io.wondrous.sns.views.GradientStrokeDrawable
import javax.inject.Inject
import sns.challenges.R
import unnamed.FragmentReplacer2

class ChallengesBottomSheetDialogFragment : SnsThemedBottomSheetDialogFragment(), SnsInjectable<ChallengesBottomSheetDialogFragment> {

    companion object {
        private const val ARG_CHALLENGE_GROUP = "arg_challenge_group"
        private const val ARG_CHALLENGES_CATALOG_SCREEN_SOURCE = "arg_challenges_catalog_screen_source"
        private const val ARG_USER_INFO = "arg_user_info"
        /**
         * Result key set on childFragmentManager with an empty bundle when back is released, so
         * children listening for it can react before the sheet goes away.
         */
        const val RESULT_BACK_PRESSED = "RESULT_BACK_PRESSED"

        @JvmStatic
        fun show(
            fragment: Fragment,
            group: ChallengeGroup = ChallengeGroup.STREAMER,
            source: String = "sourceToolsMenu",
            info: UserInfo = UserInfo(),
            tag: String? = null
        ) {
            // Shows nothing if a fragment with the same tag is already in this manager, so a
            // repeated call such as a double tap does not stack two sheets.
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(group, source, info).show(fragment.childFragmentManager, tag)
            }
        }

        /**
         * Same guard as the fragment overload, but the sheet goes into the activity's
         * supportFragmentManager instead of a fragment's child manager.
         */
        @JvmStatic
        fun show(
            activity: FragmentActivity,
            group: ChallengeGroup = ChallengeGroup.STREAMER,
            source: String = "sourceToolsMenu",
            info: UserInfo = UserInfo(),
            tag: String? = null
        ) {
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(group, source, info).show(activity.supportFragmentManager, tag)
            }
        }

        @JvmStatic
        private fun newInstance(group: ChallengeGroup, source: String, info: UserInfo = UserInfo()) =
            ChallengesBottomSheetDialogFragment().apply {
                // Values travel in the arguments Bundle so the fragment can rebuild them after
                // recreation; onViewCreated reads the group with getSerializable and the info with
                // getParcelable.
                arguments = bundleOf(
                    ARG_CHALLENGE_GROUP to group,
                    ARG_CHALLENGES_CATALOG_SCREEN_SOURCE to source,
                    ARG_USER_INFO to info
                )
            }
    }

    @ViewModel
    @Inject
    internal lateinit var challengesOnboardingViewModel: ChallengesOnboardingViewModel

    @ViewModel
    @Inject
    internal lateinit var challengesUserViewModel: ChallengesUserViewModel

    /**
     * Builds the injector on first use; it resolves the bottom sheet component from this fragment
     * and its context and injects into the given instance, so it needs an attached context.
     */
    override var injector: SnsInjector<ChallengesBottomSheetDialogFragment> by Delegates.settableLazy {
        SnsInjector<ChallengesBottomSheetDialogFragment> {
            SnsChallengesComponent.requireFragmentComponent(this, requireContext())
                .bottomSheetComponent()
                .inject(it)
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach fills the lateinit view models before any later
        // lifecycle callback can touch them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with(super.onCreateDialog(savedInstanceState)) {
            // Once shown, the sheet container is stretched to MATCH_PARENT and forced to
            // STATE_EXPANDED, so it opens at full height instead of its peek height; isHideable
            // still lets a swipe down hide it.
            setOnShowListener { di ->
                with(di as BottomSheetDialog) {
                    val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    BottomSheetBehavior.from(bottomSheet!!).apply {
                        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        isHideable = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            // Notify child fragments about the back press before closing the dialog
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    childFragmentManager.setFragmentResult(RESULT_BACK_PRESSED, bundleOf())
                    dismiss()
                    true
                } else {
                    false
                }
            }
            return this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_challenges_bottom_sheet_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping this area closes the sheet; it is hidden while onboarding is showing, so taps on
        // the onboarding do not close the sheet.
        val dismissOutside = view.findViewById<View>(R.id.dismiss_outside).apply {
            setOnClickListener { dismiss() }
        }

        // The !! reads throw if an argument is missing, which happens when the fragment is created
        // without newInstance.
        FragmentReplacer2.with(context)
            .parent(this)
            .fragment(
                ChallengesFragment.newInstance(
                    requireArguments().getSerializable(ARG_CHALLENGE_GROUP)!! as ChallengeGroup,
                    requireArguments().getString(ARG_CHALLENGES_CATALOG_SCREEN_SOURCE)!!,
                    requireArguments().getParcelable<UserInfo>(ARG_USER_INFO)!!
                )
            )
            .replace(R.id.challenges_fragment_container)

        // A child setting this request key closes the sheet; binding to viewLifecycleOwner removes
        // the listener when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "RequestCode:ChallengesFragment:Dismiss",
            viewLifecycleOwner
        ) { _, _ ->
            dismiss()
        }

        val challengesStreamerInfoContainer = view.findViewById<View>(R.id.challenges_streamer_info_container)
        // An empty role leaves the container as the layout defines it; otherwise the container
        // gets a gradient fill and stroke chosen by role and is made visible.
        LiveDataUtils.observe(challengesUserViewModel.showStreamerInfo, viewLifecycleOwner) { role ->
            if (role.isEmpty) return@observe
            challengesStreamerInfoContainer.run {
                background = GradientStrokeDrawable().apply {
                    when (role.get()) {
                        UserInfo.Role.BATTLER_LEFT -> {
                            val colors = intArrayOf(
                                getColor(R.color.sns_challenges_battles_left_color_start),
                                getColor(R.color.sns_challenges_battles_left_color_end)
                            )
                            val strokeColor = getColor(R.color.sns_challenges_battles_left_stroke_color)
                            // The same color is passed twice so the stroke comes out uniform
                            // through the same multi-color setter the default branch uses.
                            val strokeColors = intArrayOf(strokeColor, strokeColor)
                            setFillColors(colors)
                            setStroke(
                                this@ChallengesBottomSheetDialogFragment.resources
                                    .getDimension(R.dimen.sns_challenges_live_placement_border_width),
                                strokeColors
                            )
                        }
                        UserInfo.Role.BATTLER_RIGHT -> {
                            val colors = intArrayOf(
                                getColor(R.color.sns_challenges_battles_right_color_start),
                                getColor(R.color.sns_challenges_battles_right_color_end)
                            )
                            val strokeColor = getColor(R.color.sns_challenges_battles_right_stroke_color)
                            val strokeColors = intArrayOf(strokeColor, strokeColor)
                            setFillColors(colors)
                            setStroke(
                                this@ChallengesBottomSheetDialogFragment.resources
                                    .getDimension(R.dimen.sns_challenges_live_placement_border_width),
                                strokeColors
                            )
                        }
                        else -> {
                            // Every role other than the two battler sides uses the live placement
                            // colors.
                            val colors = IntArray(2).apply {
                                this[0] = getColor(R.color.sns_challenges_live_placement_color_start)
                                this[1] = getColor(R.color.sns_challenges_live_placement_color_end)
                            }
                            val strokeStart = getColor(R.color.sns_challenges_live_placement_stroke_color_start)
                            val strokeCenter = getColor(R.color.sns_challenges_live_placement_stroke_color_center)
                            // Start, center, start gives a stroke whose two ends match and whose
                            // middle differs.
                            val strokeColors = intArrayOf(strokeStart, strokeCenter, strokeStart)
                            setFillColors(colors)
                            setStroke(
                                this@ChallengesBottomSheetDialogFragment.resources
                                    .getDimension(R.dimen.sns_challenges_live_placement_border_width),
                                strokeColors
                            )
                        }
                    }
                }
                visibility = View.VISIBLE
            }
        }

        // When onboarding is hidden, outside taps close the sheet again.
        LiveDataUtils.observe(challengesOnboardingViewModel.getHideOnboarding(), viewLifecycleOwner) {
            dismissOutside.visibility = View.VISIBLE
        }
        // Hides the outside-tap area before adding the onboarding, so a stray tap cannot close the
        // sheet mid-step.
        LiveDataUtils.observe(challengesOnboardingViewModel.getChallengesListOnboarding(), viewLifecycleOwner) {
            dismissOutside.visibility = View.GONE
            doOnShowChallengesOnboarding()
        }
        LiveDataUtils.observe(challengesOnboardingViewModel.getDismissChallenges(), viewLifecycleOwner) {
            dismiss()
        }
    }

    /**
     * closeOnboarding runs before super on every path that closes the sheet: back key, outside
     * tap, child result or the view model's dismiss signal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        challengesOnboardingViewModel.closeOnboarding()
        super.onDismiss(dialog)
    }

    private fun doOnShowChallengesOnboarding() {
        // Uses the measured view size, which is zero before layout; in that case the anchor
        // becomes an empty rect.
        val height = requireView().height.toFloat()
        val width = requireView().width.toFloat()
        // Anchors the step to the lower half of the sheet, e.g. a 600x1000 view gives RectF(0,
        // 500, 600, 1000).
        challengesOnboardingViewModel.setCurrentStepAnchor(
            RectF(0f, height / 2, width, height)
        )
        // The onboarding goes into its own container, so ChallengesFragment in
        // challenges_fragment_container is not replaced.
        FragmentReplacer2.with(context)
            .parent(this)
            .fragment(
                ChallengesOnboardingDialogFragment.newInstance()
            )
            .replace(R.id.challenges_onboarding_container)
    }
}
