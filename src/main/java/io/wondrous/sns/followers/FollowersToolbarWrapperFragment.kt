/*
 * Hosts a FavoritesFragment under this fragment's own toolbar layout. newInstance stores the
 * optional tab in the arguments through FavoritesFragment.createArgs, and onViewCreated passes
 * that same Bundle to the child, so the child sees the tab. The layout's toolbar becomes the
 * activity's action bar only when the activity has none; otherwise it is hidden so that two bars
 * don't show.
 */
package io.wondrous.sns.followers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.extensions.setVisible
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.FragmentReplacer2

class FollowersToolbarWrapperFragment : SnsFragment() {

    companion object {
        @JvmStatic
        fun newInstance(tab: FavoritesTab?): FollowersToolbarWrapperFragment {
            return FollowersToolbarWrapperFragment().apply {
                arguments = FavoritesFragment.createArgs(tab)
            }
        }
    }

    /**
     * Holds the child placed by FragmentReplacer2; the cast in onViewCreated throws if anything
     * other than a FavoritesFragment comes back.
     */
    private var fragment: FavoritesFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_activity_fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the activity is not an AppCompatActivity, the toolbar step is skipped and the toolbar
        // keeps its inflated state.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.let { activity ->
            val toolbar: Toolbar = view.findViewById(R.id.sns_toolbar)
            if (activity.supportActionBar == null) {
                activity.setSupportActionBar(toolbar)
            } else {
                toolbar.setVisible(false)
            }
            // The up arrow is enabled on whichever action bar is now active.
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // The child goes into fragment_container of the inflated layout, so this needs the view
        // from onCreateView; it gets this fragment's own arguments Bundle.
        fragment = FragmentReplacer2.builder(requireContext())
            .withParent(this)
            .withFragment(
                FavoritesFragment
                    .newInstance()
                    .apply { arguments = this@FollowersToolbarWrapperFragment.arguments }
            )
            .into(R.id.fragment_container) as FavoritesFragment
    }
}
