/*
 * Shows the screen opened from a deep link after a broadcast ends: one grid that puts a streamer
 * card above a list of suggested broadcasts. Dependencies are injected on attach, and
 * onViewCreated then connects two view models to two adapters merged into one RecyclerView. Each
 * streamer profile response fills the card, loads the background image, shows the list and hides
 * the progress view. A failed profile load only shows a toast. Clicks on suggestions and follow
 * toggles go to the suggested view model, and its navigation params open the broadcast list.
 */
package io.wondrous.sns.broadcast.end.deeplink

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.Bundles
import com.meetme.util.android.Toaster
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerItemDecoration
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerSuggestionsAdapter
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

import unnamed.ConcatAdapter2

class BroadcastEndDeepLinkFragment : SnsFragment() {

    @Inject
    lateinit var navigator: NavigationController

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @field:[Inject ViewModel]
    lateinit var viewModel: BroadcastEndDeepLinkViewModel

    @field:[Inject ViewModel]
    lateinit var suggestedViewModel: SuggestedViewModel

    companion object {
        /**
         * Key under which newInstance stores the user id in the fragment's arguments bundle.
         */
        const val ARG_TMG_USER_ID = "arg_tmg_user_id"

        fun newInstance(tmgUserId: String) =
            BroadcastEndDeepLinkFragment().apply {
                arguments = Bundles.of(ARG_TMG_USER_ID, tmgUserId)
            }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before
        // onViewCreated reads them.
        fragmentComponent()
            .broadcastEndDeeplinkComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_broadcast_end_deeplink_fragment, container, false)

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val streamerAdapter =
            BroadcastEndDeeplinkStreamerAdapter(
                snsImageLoader,
                viewModel::onFavoriteClicked
            )

        // The streamer adapter always holds exactly one item, and each new response replaces it.
        observe(viewModel.streamerProfileResponse) { streamerAdapter.setItems(listOf(it)) }
        observe(viewModel.showGender) { streamerAdapter.showGender = it }
        observe(viewModel.aboutMeMaxLines) { streamerAdapter.aboutMaxLines = it }

        val fanViewersAdapter =
            BroadcastEndViewerSuggestionsAdapter(
                snsImageLoader,
                object : BroadcastEndViewerSuggestionsAdapter.OnItemClickListener {
                    override fun onItemClicked(item: VideoItem) {
                        suggestedViewModel.suggestionItemClicked(item)
                    }

                    override fun onFollowClicked(item: VideoItem) {
                        suggestedViewModel.toggleSuggestionFollow(item)
                    }
                })

        // Adapter order sets the positions: the streamer card comes first and the suggestions
        // follow it.
        val mergeAdapter = ConcatAdapter2().apply {
            addAdapter(streamerAdapter)
            addAdapter(fanViewersAdapter)
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.sns_broadcast_end_deeplink_recycle_view).apply {
            // The same count is passed to the grid and the item decoration so that spacing matches
            // the columns. A span size of 3 fills a whole row, and 1 takes a third of it.
            val spanCount = 3
            layoutManager = GridLayoutManager(
                context,
                spanCount
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The merge adapter resolves each span size by the global position, which
                    // covers both child adapters.
                    override fun getSpanSize(position: Int) = mergeAdapter.getSpanSize(position)
                }
            }

            addItemDecoration(
                BroadcastEndViewerItemDecoration(
                    resources.getDimension(R.dimen.sns_end_broadcast_suggestions_decoration_space).toInt(),
                    spanCount
                )
            )

            adapter = mergeAdapter
        }

        // The list is only made visible once a profile response arrives, so it stays as the layout
        // defines it until then.
        observe(viewModel.streamerProfileResponse) {
            recyclerView.visibility = View.VISIBLE
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment itself lives on.
        suggestedViewModel.data.observe(
            viewLifecycleOwner,
            Observer { list -> fanViewersAdapter.submitList(list) })
        suggestedViewModel.suggestionsFollowStateDefault
            .observe(viewLifecycleOwner, Observer { defaults -> fanViewersAdapter.setDefaultFollowStates(defaults) })
        // The defaults above set every follow state at once, and this observer updates a single
        // item's state after a toggle.
        observe(suggestedViewModel.suggestionFollowStateChanged) {
            fanViewersAdapter.updateFollow(it.videoItem, it.isFollowed)
        }
        observe(suggestedViewModel.suggestedBroadcastIntentParams) {
            navigator.navigateToBroadcastInList(it.broadcasts, it.position, it.source, it.score, it.filters)
        }

        view.findViewById<View>(R.id.sns_broadcast_end_deeplink_close)
            .setOnClickListener { requireActivity().onBackPressed() }

        val imageView = view.findViewById<ImageView>(R.id.sns_broadcast_end_deeplink_bg)
        observe(viewModel.streamerProfileResponse) {
            snsImageLoader.loadImage(it.streamerProfile.profilePicLarge, imageView)
        }

        val progressView = view.findViewById<View>(R.id.sns_broadcast_end_deeplink_progress)
        // The progress view is hidden only on success. After a failure it stays visible next to
        // the toast.
        observe(viewModel.streamerProfileResponse) {
            progressView.visibility = View.GONE
        }

        observe(viewModel.streamerProfileFail) { Toaster.show(requireContext(), R.string.sns_something_went_wrong_error) }

    }
}
