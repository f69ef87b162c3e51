/*
 * Chooses a preview view from the arguments, feeds it the contest list observed from the view
 * model, and cycles through the contests by posting a Runnable on the preview view. Broadcast mode
 * changes are passed to the view model, which in turn supplies the cycle delay and, for the pill,
 * its diamond progress settings. A tap reports the shown contest to the view model, whose
 * navigation event opens the leaderboard in a bottom sheet on the child fragment manager. The view
 * reference and its pending callback are dropped when the view is destroyed.
 */
package io.wondrous.sns.broadcast.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.contest.view.ContestPreviewView
import io.wondrous.sns.broadcast.contest.view.DisplayMode
import io.wondrous.sns.broadcast.contest.view.SnsContestPreviewPositionPillView
import io.wondrous.sns.broadcast.contest.view.SnsViewerContestPreviewView
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragmentArgs
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject

/**
 * The contests a broadcast's user takes part in, shown one at a time in turn: the viewer's button
 * on a viewer's broadcast screen, otherwise the position pill (compact on a battler's side).
 * Tapping it opens the leaderboard of the contest shown.
 */
class BroadcastContestPreviewFragment : SnsDaggerFragment<BroadcastContestPreviewFragment>() {

    companion object {
        private const val ARG_USER_ID = "args:userId"
        private const val ARG_IS_BANNER_CLICKED_BY_VIEWER = "args:isBannerClickedByViewer"
        private const val ARG_CONTEST_USER_TYPE = "args:contestUserType"
        private const val ARG_DISPLAY_MODE = "args:displayMode"
        private const val LEADERBOARD_TAG = "fragment:contest-leaderboard"

        /**
         * [isBroadcaster] tells whether the user watching is the one broadcasting: the leaderboard
         * is then not opened as a viewer's. The contests are a streamer's unless [contestUserType] says.
         */
        @JvmStatic
        @JvmOverloads
        fun createInstance(
            userId: String,
            isBroadcaster: Boolean,
            displayMode: DisplayMode = DisplayMode.NORMAL,
            contestUserType: SnsContestUserType = SnsContestUserType.STREAMER
        ): BroadcastContestPreviewFragment = BroadcastContestPreviewFragment().apply {
            // The broadcaster flag is stored inverted, as whether a viewer clicked the banner;
            // user type and display mode go in as Serializable enums that onCreateView reads back
            // with getSerializable.
            arguments = bundleOf(
                ARG_USER_ID to userId,
                ARG_IS_BANNER_CLICKED_BY_VIEWER to !isBroadcaster,
                ARG_CONTEST_USER_TYPE to contestUserType,
                ARG_DISPLAY_MODE to displayMode
            )
        }
    }

    @Inject
    @ViewModel
    lateinit var viewModel: BroadcastContestPreviewViewModel

    @Inject
    @ViewModel
    lateinit var broadcastViewModel: BroadcastViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var theme: SnsTheme

    /**
     * Created in onCreate, before any view exists, from the child fragment manager and
     * LEADERBOARD_TAG.
     */
    private lateinit var leaderboard: LeaderboardBottomSheetHolder

    /**
     * Set in onCreateView and cleared in onDestroyView; showContest returns at once while it is
     * null.
     */
    private var previewView: ContestPreviewView? = null
    private var contests: List<SnsUserContest> = emptyList()
    /**
     * Index into contests of the preview shown, kept in 0 until contests.size by showContest.
     */
    private var shownIndex = 0
    /**
     * Zero until the view model's value arrives; while it is zero or negative no rotation is
     * scheduled.
     */
    private var showNextDelayMs = 0L

    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending rotation before another
     * is posted.
     */
    private val showNext = Runnable { showContest(shownIndex + 1) }

    override fun createInjector(): SnsInjector<BroadcastContestPreviewFragment> =
        SnsInjector { fragmentComponent().broadcastContestPreviewComponent().inject(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        leaderboard = LeaderboardBottomSheetHolder(childFragmentManager, LEADERBOARD_TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themedContext = theme.wrap(requireContext())
        val args = requireArguments()
        // Only a viewer's contests in NORMAL mode get the viewer preview; a COMPACT viewer or any
        // streamer gets the position pill.
        val isViewer = args.getSerializable(ARG_CONTEST_USER_TYPE) == SnsContestUserType.VIEWER &&
            args.getSerializable(ARG_DISPLAY_MODE) == DisplayMode.NORMAL
        val view: View = if (isViewer) {
            SnsViewerContestPreviewView(themedContext)
        } else {
            SnsContestPreviewPositionPillView(themedContext)
        }
        // The cast relies on both view classes implementing ContestPreviewView.
        val preview = view as ContestPreviewView
        preview.setImageLoader(imageLoader)
        previewView = preview
        // Hidden until showContest binds a contest.
        view.visibility = View.GONE
        // Reports the contest bound at tap time; with no item bound the tap does nothing.
        view.setOnClickListener { preview.getItem()?.let { viewModel.contestSelected(it.contest) } }
        return FrameLayout(themedContext).apply { addView(view) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        broadcastViewModel.broadcastMode.observe(viewLifecycleOwner) { viewModel.onBroadcastModeChanged(it) }
        // Only stored: a new delay applies from the next showContest call, while an already
        // pending step keeps the old one.
        viewModel.showNextDelayMs.observe(viewLifecycleOwner) { showNextDelayMs = it }
        (previewView as? SnsContestPreviewPositionPillView)?.let { pill ->
            viewModel.showDiamondsProgress.observe(viewLifecycleOwner) { pill.showDiamondsProgress = it }
            viewModel.diamondsToNextPlaceTimeMs.observe(viewLifecycleOwner) { pill.diamondsToNextPlaceTimeMs = it }
        }
        viewModel.contests.observe(viewLifecycleOwner) { result ->
            // A failed lookup shows nothing, like a user in no contest.
            contests = result.getOrNull().orEmpty()
            // Each new list restarts the rotation at the first contest, and showContest cancels
            // any step still pending.
            showContest(0)
        }
        viewModel.navigateToLeaderboard.observe(viewLifecycleOwner) { (contest, isBannerClickedByViewer) ->
            leaderboard.show(
                LeaderboardMainFragmentArgs(
                    defaultLeaderboard = LeaderboardType.Contest(contest.id),
                    isBannerClickedByViewer = isBannerClickedByViewer
                )
            )
        }
    }

    /**
     * Shows the contest at [index] (wrapping around), and the next one after the configured
     * delay when there are several.
     */
    private fun showContest(index: Int) {
        // Returns when the view is gone, for example when an observer fires after onDestroyView.
        val preview = previewView ?: return
        val previewAsView = preview as View
        // Cancelling first keeps at most one rotation step pending, whether called from the
        // Runnable or from a new list.
        previewAsView.removeCallbacks(showNext)
        preview.cancelAnimation()
        if (contests.isEmpty()) {
            previewAsView.visibility = View.GONE
            return
        }
        // Wraps around: with 3 contests the Runnable asks for index 3 after showing index 2, and 3
        // % 3 shows contest 0 again.
        shownIndex = index % contests.size
        preview.bind(contests[shownIndex])
        previewAsView.visibility = View.VISIBLE
        preview.playAnimation()
        // A single contest stays on screen; with several, the next step is posted, and each step
        // posts the following one until cancelled.
        if (contests.size > 1 && showNextDelayMs > 0) {
            previewAsView.postDelayed(showNext, showNextDelayMs)
        }
    }

    override fun onDestroyView() {
        (previewView as? View)?.removeCallbacks(showNext)
        previewView?.cancelAnimation()
        previewView = null
        super.onDestroyView()
    }
}
