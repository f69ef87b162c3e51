/*
 * Runs a streamer search screen on top of the shared live feed fragment. Text typed in the search
 * view is debounced and passed to searchViewModel. The view model answers with a search request,
 * and the fragment writes its query into either the name or the description data source factory
 * and hands that factory to the base feed view model, which loads the paged results. Toggle
 * states, result and empty-view visibility, and both previous-result lists are set only by
 * observers of searchViewModel. Back presses end searching through tabsViewModel, and both factory
 * queries are cleared when the view is destroyed.
 */
package io.wondrous.sns.feed2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.fragment.sharedViewModels
import io.wondrous.sns.EmptyScreenVariant
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.adapter.PreviousStreamerSearchResultsAdapter
import io.wondrous.sns.broadcast.nav.LiveBroadcastParams
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceStreamerSearch
import io.wondrous.sns.feed2.datasource.SnsDataSourceStreamerSearchDescription
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.streamersearch.SearchByDescriptionMode
import io.wondrous.sns.streamersearch.SearchByNameMode
import io.wondrous.sns.streamersearch.UserSearchViewModel
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.util.SimpleBackPressedCallback
import io.wondrous.sns.util.extensions.setVisible
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.core.R
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.paging.PagedList

class StreamerSearchFragment : AbsLiveFeedFragment<StreamerSearchFragment>() {

    companion object {
        @JvmStatic
        fun getInstance() = StreamerSearchFragment()
    }

    /**
     * These views are assigned in onViewCreated and read by later observers and by onDestroyView,
     * so they are not available before the view exists.
     */
    private lateinit var previousResultsRecyclerView: RecyclerView
    private lateinit var previousDescriptionResultsRecyclerView: RecyclerView
    private lateinit var searchView: SnsSearchView

    @Inject
    lateinit var feedViewHolderFactory: LiveFeedViewHolder.Factory

    @Inject
    lateinit var nameSearchFactory: SnsDataSourceStreamerSearch.Factory

    @Inject
    lateinit var descriptionSearchFactory: SnsDataSourceStreamerSearchDescription.Factory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * This uses sharedViewModels, not viewModels, so unlike searchViewModel it is not scoped to
     * this fragment alone.
     */
    private val tabsViewModel: LiveFeedTabsViewModel by sharedViewModels { viewModelFactory }
    private val searchViewModel: UserSearchViewModel by viewModels { viewModelFactory }

    override val feedType = LiveFeedTab.UNKNOWN
    override val screenSource = "search_results"
    override val screenLayout = R.layout.sns_fragment_streamer_search
    override fun getViewHolderFactory() = feedViewHolderFactory

    override fun createInjector(): SnsInjector<StreamerSearchFragment> =
        SnsInjector<StreamerSearchFragment> { feedComponent().inject(it) }

    /**
     * Results start on the name factory; the searchRequest observer may later swap in the
     * description factory.
     */
    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(nameSearchFactory)
    }

    override fun onAttach(context: Context) {
        initTheme(R.attr.snsStreamerSearchStyle, R.style.Sns_Streamer_Search)
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it is only active while the
        // fragment is started and is removed with it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backListener)
    }

    /**
     * The property initializer runs at construction, before onAttach registers it. Because the
     * callback is enabled from the start, it takes each back press and stops searching instead of
     * passing the press on.
     */
    private val backListener = SimpleBackPressedCallback(true) {
        tabsViewModel.setIsSearching(false)
    }

    // Fades the screen in when it enters
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return if (enter) {
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply { duration = 300 }
        } else {
            super.onCreateAnimator(transit, enter, nextAnim)
        }
    }

    /**
     * The view model is told about the load before the base class handles the list.
     */
    override fun onDataLoaded(videos: PagedList<LiveFeedItem>?) {
        searchViewModel.onDataLoaded()
        super.onDataLoaded(videos)
    }

    override fun onDestroyView() {
        // Both queries are reset, not just the active one, because either factory may have been
        // given a query by a search request.
        nameSearchFactory.query = ""
        descriptionSearchFactory.query = ""
        searchView.hideSearchMode()
        super.onDestroyView()
    }

    /**
     * super is not called, so the empty view's visibility is left to the showEmptyStateView
     * observer.
     */
    override fun onEmptyChanged(isEmpty: Boolean) {
        searchViewModel.onEmptyChanged(isEmpty)
    }

    // Any error other than a missing connection is shown as maintenance
    override fun onErrorVariant(errorScreenVariant: EmptyScreenVariant?) {
        // A null variant is ignored and never reaches the base class.
        if (errorScreenVariant != null) {
            when (errorScreenVariant) {
                EmptyScreenVariant.NO_CONNECTION -> super.onErrorVariant(errorScreenVariant)
                else -> super.onErrorVariant(EmptyScreenVariant.MAINTENANCE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, before the observers below that use the base class's recyclerView and
        // emptyView.
        super.onViewCreated(view, savedInstanceState)

        previousResultsRecyclerView = view.findViewById(R.id.sns_search_previous_results)
        previousDescriptionResultsRecyclerView = view.findViewById(R.id.sns_search_previous_description_results)

        searchView = view.findViewById<SnsSearchView>(R.id.sns_search_container).apply {
            observe(searchViewModel.queryHint) {
                setSearchHint(resources.getString(it))
            }
        }

        // The name/description toggle row is shown only while description search is enabled.
        view.findViewById<View>(R.id.sns_streamer_search_container).apply {
            observe(searchViewModel.isDescriptionSearchEnabled) {
                setVisible(it)
            }
        }

        view.findViewById<CheckedTextView>(R.id.sns_streamer_search_name).apply {
            // A click only reports to the view model; isChecked changes solely through
            // checkNameView.
            setOnClickListener { searchViewModel.onNameViewClicked() }
            observe(searchViewModel.checkNameView) {
                isChecked = it
            }
        }

        view.findViewById<CheckedTextView>(R.id.sns_streamer_search_description).apply {
            setOnClickListener { searchViewModel.onDescriptionViewClicked() }
            observe(searchViewModel.checkDescriptionView) {
                isChecked = it
            }
        }

        initSearchView()
        initPreviousSearchResultRecyclerViews()

        observe(searchViewModel.showResultsView) {
            recyclerView.setVisible(it)
        }
        observe(searchViewModel.showEmptyStateView) {
            emptyView.setVisible(it)
        }
        observe(searchViewModel.emptyViewStyle) {
            emptyView.setStyle(it)
        }
        observe(searchViewModel.userProfile) {
            navigateToUserProfile(it)
        }
        observe(searchViewModel.openLiveBroadcast) {
            navigateToLiveBroadcast(it)
        }
        // Because the when is used as a value with no else branch, the compiler requires these two
        // branches to cover every mode. For example, description mode with "guitar" sets
        // descriptionSearchFactory.query to "guitar" and passes that factory on, leaving the name
        // factory's query unchanged.
        observe(searchViewModel.searchRequest) { (mode, query) ->
            val dataSourceFactory = when (mode) {
                SearchByDescriptionMode -> { descriptionSearchFactory.also { it.query = query } }
                SearchByNameMode -> { nameSearchFactory.also { it.query = query } }
            }
            viewModel.setDataSourceFactory(dataSourceFactory)
        }
    }

    private fun initPreviousSearchResultRecyclerViews() {
        // The adapter starts with all four render flags false until renderConfig emits.
        val previousResultsAdapter = PreviousStreamerSearchResultsAdapter(imageLoader, UserRenderConfig(false, false, false, false)) {
            searchViewModel.onPreviousResultItemClicked(it.objectId)
        }.apply {
            observe(searchViewModel.renderConfig) {
                setRenderConfig(it)
            }
        }

        previousResultsRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
            adapter = previousResultsAdapter

            // Local functions are passed by reference as observe's block.
            fun setVisibility(isVisible: Boolean) {
                setVisible(isVisible)
            }
            observe(searchViewModel.previousSearchResultsVisibility, block = ::setVisibility)

            fun setResults(items: List<Profile>) {
                // Each emission replaces the whole list and redraws every row.
                previousResultsAdapter.clear()
                previousResultsAdapter.addAll(items)
                previousResultsAdapter.notifyDataSetChanged()
            }
            observe(searchViewModel.previousSearchResults, block = ::setResults)
        }

        // Picking a past description puts its text into the search box rather than calling
        // searchViewModel directly.
        val previousDescriptionResultsAdapter = PreviousStreamDescriptionSearchResultsAdapter({
            searchView.setQuery(it)
        })

        previousDescriptionResultsRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
            adapter = previousDescriptionResultsAdapter

            fun setVisibility(isVisible: Boolean) {
                setVisible(isVisible)
            }
            observe(searchViewModel.previousDescriptionResultsVisibility, block = ::setVisibility)

            fun setResults(items: List<String>) {
                previousDescriptionResultsAdapter.clear()
                previousDescriptionResultsAdapter.addAll(items)
                previousDescriptionResultsAdapter.notifyDataSetChanged()
            }
            observe(searchViewModel.previousDescriptionResults, block = ::setResults)
        }
    }

    override fun openProfile(user: SnsUserDetails) {
        // The click is recorded before the base class opens the profile.
        searchViewModel.onSearchItemClicked(user.tmgUserId)
        super.openProfile(user)
    }

    override fun openVideoItem(videoItem: LiveFeedItem, snapshot: List<LiveFeedItem>) {
        // Only user video items with non-null user details and id are reported. Every item is
        // still opened.
        if (videoItem is UserVideoFeedItem) {
            videoItem.video.userDetails?.tmgUserId?.let {
                searchViewModel.onSearchItemClicked(it)
            }
        }
        super.openVideoItem(videoItem, snapshot)
    }

    private fun initSearchView() {
        searchView.apply {
            // The hint icon goes through the activity's back handling, which this fragment's
            // callback answers by stopping search.
            setOnSearchHintIconClickListener {
                activity?.onBackPressed()
            }
            // Waits for typing to settle before running the query
            disposables += queryTextChangeEvents()
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A submitted query drops focus from the search view. Plain typing keeps
                    // focus.
                    if (it.isSubmitted) {
                        clearFocus()
                    }
                }
                .subscribe {
                    // The label is needed because inside apply, the unqualified setQuery would
                    // resolve to the search view's own setQuery(String). This call forwards to
                    // searchViewModel.onQuery. With a 600 ms debounce, typing "ab" then "abc"
                    // within that window delivers only "abc".
                    this@StreamerSearchFragment.setQuery(it.queryText.toString())
                }

            // This runs after the text subscription is in place. onDestroyView undoes it with
            // hideSearchMode.
            showSearchMode()
        }

    }

    private fun navigateToLiveBroadcast(params: LiveBroadcastParams) {
        liveBroadcastNavigator.navigateToBroadcast(
                requireContext(),
                null,
                params
        )
    }

    /**
     * All query text reaches the view model through here; the resulting searchRequest then picks
     * the factory.
     */
    private fun setQuery(query: String) {
        searchViewModel.onQuery(query)
    }

}
