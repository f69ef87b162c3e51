/*
 * Shows an end-of-broadcast screen that puts a streamer's profile above a grid of suggested
 * broadcasts. When attached, the fragment injects its dependencies and looks up a broadcast
 * callback. In onViewCreated it builds a profile adapter and a suggestions adapter, joins them,
 * and lays them out on a three-column grid. The two view models publish profile, config,
 * suggestion and follow-state values, and observers copy them into the adapters and views, while
 * clicks are sent back to the view models.
 */
package io.wondrous.sns.broadcast.end.extended

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerItemDecoration
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerSuggestionsAdapter
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

import sns.core.R

import unnamed.BundleHelper
import unnamed.ConcatAdapter2
import unnamed.DimensionUtils
import unnamed.ToastHelper

class BroadcastEndExtendedFragment : SnsFragment() {

    @Inject
    lateinit var liveBroadcastNavigator: LiveBroadcastNavigator

    @Inject
    lateinit var navigator: NavigationController

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @field:[Inject ViewModel]
    lateinit var viewModel: BroadcastEndExtendedViewModel

    @field:[Inject ViewModel]
    lateinit var suggestedViewModel: SuggestedViewModel

    private lateinit var callback: BroadcastCallback

    /**
     * Injection and the callback lookup both run before super.onAttach. The callback is only
     * assigned when findBroadcastCallbacks returns one; otherwise it stays uninitialized until
     * setBroadcastCallback is called.
     */
    override fun onAttach(context: Context) {
        fragmentComponent().broadcastEndExtendedComponent().inject(this)
        (findBroadcastCallbacks())?.let { broadcastCallback ->
            setBroadcastCallback(broadcastCallback)
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_broadcast_end_deeplink_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the status bar height to the existing top padding, so the content starts below the
        // status bar.
        view.updatePadding(
            top = view.paddingTop + DimensionUtils.statusBarHeight(resources)
        )
        // Favorite clicks on the profile row are passed straight to the view model.
        val profileAdapter = BroadcastEndExtendedStreamerAdapter(snsImageLoader) { viewModel.onFavoriteClicked(it) }
        // Every profile response replaces the adapter's contents with a one-element list, so the
        // profile section never holds more than one row.
        observe(viewModel.streamerProfileResponse) { streamerProfile ->
            profileAdapter.setItems(listOf(streamerProfile))
        }
        observe(viewModel.renderConfig) { profileAdapter.renderConfig = it }
        observe(viewModel.aboutMeMaxLines) { profileAdapter.aboutMaxLines = it }

        val usersListener = object : BroadcastEndViewerSuggestionsAdapter.OnItemClickListener {
            override fun onItemClicked(videoItem: VideoItem) {
                // Reads the lateinit callback, so a suggestion click before any callback has been
                // set would throw. The screen is closed first, and only then is the click
                // reported.
                callback.closeBtnClicked()
                suggestedViewModel.suggestionItemClicked(videoItem)
            }

            override fun onFollowClicked(videoItem: VideoItem) {
                suggestedViewModel.toggleSuggestionFollow(videoItem)
            }
        }
        val suggestionsAdapter = BroadcastEndViewerSuggestionsAdapter(snsImageLoader, usersListener)

        observe(viewModel.isFollowButtonEnabled) { isFollowButtonEnabled: Boolean ->
            suggestionsAdapter.isFollowButtonEnabled = isFollowButtonEnabled
        }

        // The profile adapter is added first, so its row comes before every suggestion in the
        // combined positions.
        val mergeAdapter =
            ConcatAdapter2().apply {
                addAdapter(profileAdapter)
                addAdapter(suggestionsAdapter)
            }

        val spanCount = 3
        val recyclerView = view.findViewById<RecyclerView>(R.id.sns_broadcast_end_deeplink_recycle_view)
        recyclerView.layoutManager = GridLayoutManager(
            recyclerView.context,
            spanCount
        ).apply {
            // Each grid row has three spans, and the merged adapter decides how many of them each
            // position takes. For example, a position that returns 3 fills a whole row, while one
            // that returns 1 shares the row with two others.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return mergeAdapter.getSpanSize(position)
                }
            }
        }
        // getDimension returns a float in pixels, and toInt truncates it, so 12.75 becomes 12.
        val row_space = recyclerView.resources.getDimension(R.dimen.sns_end_broadcast_suggestions_decoration_space)
        recyclerView.addItemDecoration(
            BroadcastEndViewerItemDecoration(row_space.toInt(), spanCount)
        )
        recyclerView.adapter = mergeAdapter
        // The list is made visible on the first profile response. The background image and the
        // progress indicator below watch the same stream with their own observers.
        observe(viewModel.streamerProfileResponse) {
            recyclerView.visibility = View.VISIBLE
        }

        // A new suggestion list is handed to the adapter through submitList, and the adapter works
        // out the differences itself.
        suggestedViewModel.data.observe(
            viewLifecycleOwner,
            Observer { list ->
                suggestionsAdapter.submitList(list)
            }
        )

        suggestedViewModel.suggestionsFollowStateDefault
            .observe(
                viewLifecycleOwner,
                Observer<Set<VideoItem>> {
                    suggestionsAdapter.setDefaultFollowStates(it)
                }
            )
        // Each change updates the follow state of only one suggestion, on top of the defaults set
        // above.
        observe(suggestedViewModel.suggestionFollowStateChanged) { changedItem ->
            suggestionsAdapter.updateFollow(changedItem.videoItem, changedItem.isFollowed)
        }

        // Opens the chosen broadcast without a navigation controller, using the fragment's
        // context.
        observe(suggestedViewModel.suggestedViewLiveBroadcastInListParams) { viewLiveBroadcastInListParams ->
            liveBroadcastNavigator.navigateToBroadcast(requireContext(), navController = null, viewLiveBroadcastInListParams)
        }

        // Closing is delegated to the activity's back handling.
        view.findViewById<View>(R.id.sns_broadcast_end_deeplink_close)
            .setOnClickListener { requireActivity().onBackPressed() }

        val bgImageView = view.findViewById<ImageView>(R.id.sns_broadcast_end_deeplink_bg)
        observe(viewModel.streamerProfileResponse) { streamerProfileResponse ->
            snsImageLoader.loadImage(streamerProfileResponse.streamerProfile.profilePicLarge, bgImageView)
        }
        val progress: View = view.findViewById(R.id.sns_broadcast_end_deeplink_progress)
        observe(viewModel.streamerProfileResponse) {
            progress.visibility = View.GONE
        }
        // On failure only a toast is shown, and the progress indicator is not hidden by this path.
        observe(viewModel.streamerProfileFail) {
            ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_something_went_wrong_error)
        }

    }

    fun setBroadcastCallback(broadcastCallback: BroadcastCallback) {
        callback = broadcastCallback
    }

    companion object {

        /**
         * The streamer id is stored in the arguments under ARG_TMG_USER_ID.
         */
        @JvmStatic
        fun newInstance(@TmgUserId tmgUserId: String): BroadcastEndExtendedFragment {
            return BroadcastEndExtendedFragment().apply {
                arguments = BundleHelper.createStringBundle(ARG_TMG_USER_ID, tmgUserId)
            }
        }

        const val ARG_TMG_USER_ID = "arg_tmg_user_id"
    }

}
