/*
 * Headless fragment that plays a full-window level-up animation whenever the view model reports a
 * viewer level change. onAttach injects the image loader and view model. onActivityCreated then
 * builds a window-based animation manager and starts observing. Each event not yet handled adds a
 * LevelChangedView on top of the activity's decor view, and that view is removed once its
 * animation completes. The companion keeps one instance per activity by tag.
 */
package io.wondrous.sns.overlays.viewer

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.meetme.util.androidx.lifecycle.observeSafe
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.levels.view.LevelChangedView
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.WindowAnimationsDisplayManager

import javax.inject.Inject

import unnamed.addFragment
import unnamed.removeFragment

class ViewerLevelUpServiceFragment : SnsFragment() {

    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    @ViewModel
    lateinit var viewModel: ViewerLevelUpServiceViewModel

    /**
     * Set in onActivityCreated before observation begins, so addAnimationView always finds it
     * initialized.
     */
    private lateinit var animationManager: AnimationsDisplayManager

    override fun onAttach(context: Context) {
        fragmentComponent().viewerLevelUpServiceComponent().inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        animationManager = WindowAnimationsDisplayManager(requireActivity())
        // Each event is used once through contentIfNotHandled; a null content shows nothing.
        viewModel.viewerLevelChangeEvents.observeSafe(this) { event ->
            event.contentIfNotHandled?.let { levelChanged ->
                addAnimationView(levelChanged.lastReceivedLevel, levelChanged.rewardItems)
            }
        }
    }

    /**
     * Shows the level-up animation over the whole window and hides it once it completes.
     */
    private fun addAnimationView(newLevel: Level, rewardItems: List<LevelRewardItem>) {
        val levelChangedView = LevelChangedView(requireContext(), animationManager, imageLoader)
        // Adding to the decor view with match-parent size lays the animation over the whole
        // window, above the activity's own layout.
        val parentView = requireActivity().window.decorView as ViewGroup
        parentView.addView(levelChangedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The subscription is kept in disposables, and on completion the view is hidden with gone
        // and removed from the decorView.
        disposables += levelChangedView.showMyViewerLevelChanged(newLevel, rewardItems)
            .doOnSuccess {
                levelChangedView.visibility = View.GONE
                parentView.removeView(levelChangedView)
            }
            .subscribe()
    }

    companion object {
        const val TAG = "ViewerLevelUpAnimationServiceFragment"

        @JvmStatic
        fun add(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // The tag check leaves one instance per activity even if add is called repeatedly.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                fragmentManager.addFragment(ViewerLevelUpServiceFragment(), TAG)
            }
        }

        @JvmStatic
        fun remove(activity: FragmentActivity) {
            // Removal uses the same TAG that add uses, so it finds the instance add created.
            activity.removeFragment(TAG)
        }
    }
}
