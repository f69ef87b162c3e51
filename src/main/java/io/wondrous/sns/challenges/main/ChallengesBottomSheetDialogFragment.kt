/*
 * Presents the challenges for a ChallengeGroup in a bottom sheet sized to three quarters of the
 * screen height. The show overloads pass the group through the arguments, and onViewCreated reads
 * it back to add a nested ChallengesFragment. The height is applied in two places: as the sheet's
 * peek height when the dialog shows, and as the content view's layout height before its first
 * draw.
 */
package io.wondrous.sns.challenges.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.wondrous.sns.challenges.R
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment

import unnamed.DimensionUtils
import com.meetme.util.android.FragmentBuilder
import androidx.core.view.OneShotPreDrawListener

class ChallengesBottomSheetDialogFragment : SnsThemedBottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        private fun newInstance(group: ChallengeGroup): ChallengesBottomSheetDialogFragment =
            ChallengesBottomSheetDialogFragment()
                .apply {
                    arguments = bundleOf("arg_challenge_group" to group)
                }

        @JvmStatic
        fun show(
            fragment: Fragment,
            group: ChallengeGroup = ChallengeGroup.STREAMER,
            tag: String? = null
        ) {
            // The lookup keys on the tag, so repeated calls with the same tag show at most one
            // sheet while a fragment with that tag is attached.
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(group)
                    .show(fragment.childFragmentManager, tag)
            }
        }

        @JvmStatic
        fun show(
            activity: FragmentActivity,
            group: ChallengeGroup = ChallengeGroup.STREAMER,
            tag: String? = null
        ) {
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(group)
                    .show(activity.supportFragmentManager, tag)
            }
        }

        /**
         * 0.75 leaves the top quarter of the screen uncovered by the sheet.
         */
        private const val DIALOG_HEIGHT_IN_PERCENTAGE = 0.75f
    }

    /**
     * Worked example: if DimensionUtils.getScreenHeight() returns 2000, the height is 1500. It is read fresh on each
     * access.
     */
    private val modalHeight get() = (DimensionUtils.getScreenHeight() * DIALOG_HEIGHT_IN_PERCENTAGE).toInt()

    override fun getTheme(): Int = R.style.Theme_Sns_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                setOnShowListener { d ->
                    val sheet = (d as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    // The peek height sets how far the collapsed sheet rises; without it the sheet
                    // opens at the behavior's default peek. The !! assumes the Material
                    // design_bottom_sheet view is present in the dialog.
                    BottomSheetBehavior.from(sheet!!).setPeekHeight(modalHeight)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_challenges_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set dialog height dynamically
        OneShotPreDrawListener.add(view) {
            // This runs once, before the first draw, and fixes the content view at the same height
            // as the peek height, so the sheet does not size itself to its content.
            view.layoutParams.height = modalHeight
        }

        val challengeGroup = requireArguments().getSerializable("arg_challenge_group")!! as ChallengeGroup
        // On recreation the FragmentManager restores the child ChallengesFragment itself, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentBuilder.builder(requireContext()).fromFragment(this)
                .fragment(ChallengesFragment.newInstance(challengeGroup))
                .add(R.id.challenges_fragment_container)
        }
    }
}
