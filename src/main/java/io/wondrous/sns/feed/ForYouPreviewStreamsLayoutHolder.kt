/*
 * Shows and hides a "For You" live preview inside the parent view by pairing the LivePreview
 * widget with a ForYouPreviewFragment that is looked up by tag. show prepares the widget in a
 * loading state, sized for the current screen. It resumes an existing fragment's broadcasts and
 * makes the widget visible, and it adds a new fragment only when none is attached. hide pauses the
 * fragment's broadcasts and hides the widget. Both methods find the fragment through the tag that
 * addNewInstance gives it.
 */
package io.wondrous.sns.feed

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.livepreview.LivePreview
import io.wondrous.sns.livepreview.PreviewSizeMode
import io.wondrous.sns.livepreview.foryou.ForYouPreviewFragment
import io.wondrous.sns.views.NextGameContestantView
import sns.core.R

class ForYouPreviewStreamsLayoutHolder(val parent: View) {

    private var livePreview: LivePreview = parent.findViewById(R.id.sns_live_preview)

    /**
     * Places the fragment in the preview container under the shared tag. commit() schedules the
     * transaction, so a lookup right after it may not yet find the fragment.
     */
    private fun addNewInstance(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .add(
                R.id.sns_live_preview,
                ForYouPreviewFragment.newInstance(),
                FRAGMENT_FOR_YOU_PREVIEW
            )
            .commit()
    }

    private fun loadInitialContentState(
        previewSizeMode: PreviewSizeMode,
        fragmentManager: FragmentManager
    ) {
        val livePreview = livePreview
        livePreview.initViewForYou(previewSizeMode)
        livePreview.setViewerContentStateForYou(
            NextGameContestantView.ContentState.LOADING,
            null
        )
        (fragmentManager.findFragmentByTag(
            FRAGMENT_FOR_YOU_PREVIEW
        ) as ForYouPreviewFragment?)?.resumeBroadcasts()
        // The widget is made visible only after its size mode, loading state and broadcasts are
        // set.
        livePreview.isVisible = true
    }

    fun hide(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(
            FRAGMENT_FOR_YOU_PREVIEW
        ) as ForYouPreviewFragment?)?.pauseBroadcasts()
        livePreview.isVisible = false
    }

    fun show(
        fragmentManager: FragmentManager,
        previewSizeMode: PreviewSizeMode = PreviewSizeMode.MID
    ) {
        val context = parent.context
        loadInitialContentState(
            ForYouPreviewFragment.checkPreviewSizeModeForCurrentScreen(context, previewSizeMode),
            fragmentManager
        )

        val forYouPreviewFragment =
            fragmentManager.findFragmentByTag(FRAGMENT_FOR_YOU_PREVIEW)
        // When no fragment has the tag, the safe call gives null rather than false, so a missing
        // fragment also takes the else branch and a new one is added.
        if ( // if fragment exists and is attached
            forYouPreviewFragment?.isDetached == false
        ) {
            // do nothing, it will continue playing
        } else {
            // fragment instance is missing or detached, start new
            addNewInstance(fragmentManager)
        }
    }

    companion object {
        /**
         * Tag used by addNewInstance and by every lookup in this class, so changing it orphans
         * fragments added under the old value.
         */
        const val FRAGMENT_FOR_YOU_PREVIEW = "fragments:forYouPreview"
        const val TAG = "LivePreview"
    }
}
