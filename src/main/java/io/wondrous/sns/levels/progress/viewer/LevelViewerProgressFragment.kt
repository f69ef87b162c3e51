/*
 * Viewer flavour of the level progress fragment. It provides the injector, the layout and a custom
 * view for each level group tab, and adds a title bound to the current level group. Tabs are built
 * at two thirds scale. Selecting one animates it to full size, and unselecting shrinks it back, so
 * the selected group stands out.
 */
package io.wondrous.sns.levels.progress.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.meetme.util.androidx.lifecycle.observe

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment
import io.wondrous.sns.util.extensions.inflate

import kotlin.jvm.JvmStatic

import sns.core.R

class LevelViewerProgressFragment : AbsLevelProgressFragment<LevelViewerProgressFragment>() {
    companion object {

        /**
         * Default user id when none is given; it is stored under arg_user_id like any other id.
         */
        private const val CURRENT_USER = "me"

        private const val TAB_SCALE_SMALL = 0.67f

        @JvmStatic
        @JvmOverloads
        fun newInstance(@TmgUserId userId: String = CURRENT_USER) = LevelViewerProgressFragment().apply {
            arguments = Bundle().apply {
                putString("arg_user_id", userId)
            }
        }
    }

    override fun createInjector() = SnsInjector<LevelViewerProgressFragment> {
        snsFragmentComponent(this)
            .levelViewerProgressComponent()
            .inject(this)
    }

    override fun createTabCustomView(tabLayout: TabLayout, userLevelGroup: UserLevelGroup): View {
        // Passing false leaves the inflated view unattached. It is returned for the tab to use.
        return (tabLayout.inflate(R.layout.sns_level_viewer_group, false)).apply {
            // Every tab starts small; onTabSelected enlarges the selected one.
            scaleX = TAB_SCALE_SMALL
            scaleY = TAB_SCALE_SMALL

            findViewById<ImageView>(R.id.sns_level_group_badge).run {
                contentDescription = userLevelGroup.levelGroup.name
                // The group name serves as the badge's accessibility description, while
                // imageUrlOverride supplies its image.
                imageLoader.loadImage(userLevelGroup.imageUrlOverride, this)
            }
            findViewById<TextView>(R.id.sns_viewer_level_rank).run {
                // Groups with no rank text hide the label rather than showing it empty.
                if (userLevelGroup.userLevelInGroup != null) {
                    text = userLevelGroup.userLevelInGroup
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_fragment_level_viewer_progress, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the scaling listener added in onViewCreated when the view goes away.
        groupTabView.clearOnTabSelectedListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleView = view.findViewById<TextView>(R.id.sns_level_title)

        // Observing with viewLifecycleOwner stops title updates once the view is destroyed.
        viewModel.currentUserLevelGroup.observe(viewLifecycleOwner) {
            titleView.text = it.name
        }

        groupTabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A reselected tab is already at full size, so nothing changes.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // animate() starts from the current scale, so a tab unselected mid-animation shrinks
            // from wherever it was.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.animate()?.run {
                    scaleX(TAB_SCALE_SMALL)
                    scaleY(TAB_SCALE_SMALL)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.animate()?.run {
                    scaleX(1f)
                    scaleY(1f)
                }
            }
        })
    }
}
