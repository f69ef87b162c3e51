/*
 * Bottom sheet that hosts LevelsInfoFragment, styled with the streamer levels attribute, inside
 * its own layout container. The sheet's height is 90% of the screen. It is applied as the peek
 * height when the dialog shows and again as the root view's layout height on resume, so the sheet
 * opens at that size. Both showDialog overloads look for an existing fragment under one shared tag
 * and add a new dialog only when none is found.
 */
package io.wondrous.sns.levels.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.FragmentTransactionBuilder
import unnamed.screenHeight

class StreamerLevelInfoBottomSheetDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {

        /**
         * This tag is used both for the lookup and for show(), so the two overloads guard against
         * each other within one fragment manager.
         */
        private val dialogTag = StreamerLevelInfoBottomSheetDialogFragment::class.java.simpleName

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // Uses the child fragment manager, so the dialog is tied to the host fragment's
            // lifecycle rather than the activity's.
            if (fragment.childFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(fragment.childFragmentManager, dialogTag)
            }
        }

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            if (activity.supportFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(activity.supportFragmentManager, dialogTag)
            }
        }

        @JvmStatic
        fun newInstance(): StreamerLevelInfoBottomSheetDialogFragment {
            return StreamerLevelInfoBottomSheetDialogFragment()
        }
    }

    /**
     * Example: on a 2000 px screen the sheet is 1800 px tall.
     */
    private val dialogHeightInPercentage = 0.9f

    override val snsTheme: SnsTheme = SnsFeatureThemeBuilder.from(R.attr.snsLevelsInfoContainerTheme)
            .vpaasThemeOverlay(R.style.Sns_LevelsInfoContainer_Vpaas)
            .defaultThemeOverlay(R.style.Sns_LevelsInfoContainer)
        .build()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener runs once the dialog is shown, when the sheet view exists; the !!
            // throws if that view id is missing.
            setOnShowListener { dialog ->
                val bottomSheet: View = (dialog as BottomSheetDialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).apply {
                    // Setting the peek height to the full modal height makes the sheet open at 90%
                    // instead of at the default peek.
                    peekHeight = getModalHeight()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_dialog_fragment_level_streamer_info, container, false)
    }

    override fun onResume() {
        super.onResume()
        // view and its layoutParams may be null, and then nothing changes.
        view?.layoutParams?.apply { height = getModalHeight() }
    }

    private fun getModalHeight(): Int {
        // toInt truncates: 1999 × 0.9 = 1799.1 becomes 1799.
        return (screenHeight() * dialogHeightInPercentage).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has inflated the layout, so the target container already
        // exists.
        FragmentTransactionBuilder.with(context)
            .host(this)
            .fragment(LevelsInfoFragment.newInstance(R.attr.snsStreamerLevelsInfoStyle))
            .into(R.id.level_streamer_info_fragment_container)
    }
}
