/*
 * Shows the viewer level progress as a bottom sheet dialog sized to three quarters of the screen
 * height. When the dialog is shown, the sheet's peek height is set from that value. On each resume
 * the root view's height is set from the same value. The view is only a container, into which the
 * viewer progress fragment for the current user is placed. The static showDialog helpers do
 * nothing when a dialog with this tag already exists in the given fragment manager.
 */
package io.wondrous.sns.levels.progress.viewer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

import unnamed.DimensionUtils
import unnamed.FragmentReplacer2

class LevelViewerProgressDialogFragment : SnsBottomSheetDialogFragment() {

    private val dialogHeightInPercentage = 0.75f

    /**
     * Recomputed on each read; for example, a screen height of 2000 gives 1500.
     */
    private val modalHeight
        get() = DimensionUtils.getScreenHeight() * dialogHeightInPercentage

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs once the sheet view exists, found by the material library's id. Setting the
            // peek height makes the sheet open at the modal height rather than the behavior's
            // default peek.
            setOnShowListener {
                val sheetDialog = it as BottomSheetDialog
                val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                bottomSheetBehavior.peekHeight = modalHeight.toInt()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(sns.core.R.layout.sns_dialog_fragment_level_viewer_progress, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Sets the content to the same height as the peek, so the opened sheet shows all of it.
        view?.layoutParams?.height = modalHeight.toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance with no argument falls back to the current-user id.
        FragmentReplacer2.from(context).inFragment(this)
            .withFragment(LevelViewerProgressFragment.newInstance())
            .into(sns.core.R.id.level_viewer_progress_fragment_container)
    }

    companion object {

        private val dialogTag = LevelViewerProgressDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = LevelViewerProgressDialogFragment()

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // Checking the tag first keeps repeated calls from stacking a second dialog.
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
    }
}
