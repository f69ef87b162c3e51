/*
 * The streamer version of the shared level progress fragment. It injects its own dependencies,
 * inflates its layout, and draws each level group tab as a badge image. After the base view setup,
 * it watches the view model's current level title and badge URL and updates a text view and a
 * badge image with a placeholder. Info opens as a bottom sheet when this fragment sits inside a
 * dialog; otherwise it uses the base behaviour.
 */
package io.wondrous.sns.levels.progress.streamer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.levels.info.StreamerLevelInfoBottomSheetDialogFragment
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.util.extensions.inflate
import sns.core.R

class LevelStreamerProgressFragment : AbsLevelProgressFragment<LevelStreamerProgressFragment>() {

    /**
     * This is built once on first use and reused for every current-badge load in this fragment.
     */
    private val badgeImageOptions by lazy {
        SnsImageLoader.Options
            .with()
            .placeholder(R.drawable.sns_levels_badge_placeholder_inset)
            .build()
    }

    override fun createInjector() = SnsInjector<LevelStreamerProgressFragment> {
        snsFragmentComponent().levelStreamerProgressComponent().inject(it)
    }

    /**
     * The group's name becomes the badge's accessibility text, and the group's imageUrlOverride is
     * the image the badge loads.
     */
    override fun createTabCustomView(tabLayout: TabLayout, userLevelGroup: UserLevelGroup): View {
        val view = tabLayout.inflate(R.layout.sns_level_streamer_group, attachToRoot = false)

        val badgeView = view.findViewById<LevelBadgeView>(R.id.sns_level_group_badge)
        badgeView.contentDescription = userLevelGroup.levelGroup.name
        badgeView.loadBadgeImage(imageLoader, userLevelGroup.imageUrlOverride)

        return view
    }

    /**
     * Only the direct parent is checked, so a fragment placed between this one and the dialog
     * makes it fall back to the base behaviour.
     */
    override fun navigateToInfo() {
        // Inside a dialog, show the info as a dialog too
        if (parentFragment is DialogFragment) {
            StreamerLevelInfoBottomSheetDialogFragment.showDialog(this)
        } else {
            // Otherwise fall back to the default implementation
            super.navigateToInfo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_fragment_level_streamer_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleTextView = view.findViewById<TextView>(R.id.sns_level_title)
        val badgeImageView: ImageView = view.findViewById(R.id.sns_level_badge)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not added twice when the view is recreated.
        LiveDataUtils.observe(viewModel.currentLevelTitle, viewLifecycleOwner) { currentTitle ->
            titleTextView.text = currentTitle
        }

        LiveDataUtils.observe(viewModel.currentLevelBadgeUrl, viewLifecycleOwner) { currentBadgeUrl ->
            imageLoader.loadImage(
                currentBadgeUrl,
                badgeImageView,
                badgeImageOptions
            )
        }
    }

    companion object {

        /**
         * The no-argument newInstance passes this as the user id, and the dialog fragment relies
         * on that.
         */
        private const val CURRENT_USER = "me"

        @JvmStatic
        fun newInstance(): LevelStreamerProgressFragment =
            newInstance(CURRENT_USER)

        fun newInstance(@TmgUserId userId: String) =
            LevelStreamerProgressFragment().apply {
                // This key must match the one LevelProgressModule.providesUserId reads, or that
                // provider throws.
                arguments = Bundle().apply {
                    putString("arg_user_id", userId)
                }
            }
    }
}
