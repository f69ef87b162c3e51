/*
 * Shows the main leaderboard as a full-screen dialog with its own toolbar. show attaches a new
 * instance to the owner's child fragment manager under a fixed tag. onCreate adds a
 * LeaderboardMainFragment into the container from the layout that onCreateView inflates.
 * onViewCreated wires that layout's toolbar navigation button to dismiss the dialog.
 */
package io.wondrous.sns.leaderboard.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment

import sns.common.ui.R

import unnamed.ComponentLocator

class LeaderboardDialogFragment : SnsMaterialDialogFragment() {

    companion object {

        private const val TAG = "LeaderboardDialogFragment"

        @JvmStatic
        fun show(owner: Fragment): LeaderboardDialogFragment {
            return LeaderboardDialogFragment().apply {
                show(owner.childFragmentManager, TAG)
            }
        }
    }

    override fun getTheme() = R.style.SnsFullscreenDialogOverlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is skipped when state is restored, because the child fragment manager brings back
        // the child it already held, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = LeaderboardMainFragment.newInstance()
            ComponentLocator.addFragment(childFragmentManager, fragment, sns.core.R.id.fragment_container)
        }
    }

    /**
     * requestWindowFeature has to run before the dialog's content is set, so the title bar is
     * removed here, as the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(sns.core.R.layout.sns_leaderboard_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(sns.core.R.id.sns_toolbar).setNavigationOnClickListener { dismiss() }
    }

    override val snsTheme: SnsTheme?
        get() = null
}
