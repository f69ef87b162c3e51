/*
 * Shows streamer level progress as a bottom sheet about three quarters of the screen tall, with a
 * progress fragment for the current user in its container. The height is applied in two places: as
 * the sheet's peek height when the dialog shows, and as the root view's layout height on each
 * resume. The companion helpers show the sheet under a fixed tag and do nothing if one is already
 * registered with that fragment manager.
 */
package io.wondrous.sns.levels.progress.streamer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import sns.core.R
import unnamed.DimensionUtils
import unnamed.FragmentReplacer2

class LevelStreamerProgressDialogFragment : SnsBottomSheetDialogFragment() {

    /**
     * This is a share of the screen height; a 2000 px screen, for example, gives a 1500 px sheet.
     */
    private val dialogHeightInPercentage = 0.75f

    /**
     * This is a getter, so the screen height is read again each time it is used.
     */
    private val modalHeight get() = (DimensionUtils.getScreenHeight() * dialogHeightInPercentage).toInt()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet view can only be looked up once the dialog shows. Setting the peek height to
        // the modal height makes the sheet open at that height instead of the default peek.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            val bottomSheetView = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetView!!)
            behavior.peekHeight = modalHeight
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_dialog_fragment_level_streamer_progress, container, false)
    }

    override fun onResume() {
        super.onResume()

        // This fixes the root height so the content matches the sheet height, and it is skipped if
        // the view or its layout params are null.
        view?.layoutParams?.height = modalHeight
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No user id is passed here, so the inner fragment gets the id the no-argument newInstance
        // supplies.
        FragmentReplacer2.from(context)
            .inFragment(this)
            .replace(LevelStreamerProgressFragment.newInstance())
            .into(R.id.level_streamer_progress_fragment_container)
    }

    companion object {

        private val dialogTag = LevelStreamerProgressDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = LevelStreamerProgressDialogFragment()

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // Checking the tag first stops a second call from adding another sheet while one is
            // still registered.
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
