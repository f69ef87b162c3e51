/*
 * Shows a streamer's subscribers in a paged list with a payday section above it, and swaps
 * loading, error, empty and content views as the view model's content state changes. Taps in the
 * list go to the view model. Selecting a user comes back through selectedProfile and opens the
 * mini profile. A follow toggled there returns as a fragment result and updates both the adapter
 * and the view model. The host links in through Callback for the counter and sort order, and the
 * chosen order is saved on each stop.
 */
package sns.live.subs.subscribers

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.fragment.findOrAdd
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject
import sns.live.navigator.SnsMiniProfileNavigator
import sns.live.navigator.SnsMiniProfileNavigatorExtension
import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.SortOrder
import sns.live.subs.payday.StreamerSubPaydayFragment
import io.reactivex.Observable

class StreamerSubSubscribersFragment : SnsMaterialFragment() {

    /**
     * Lets the host show the subscriber count and sync a sort control with the view model in both
     * directions.
     */
    interface Callback {
        fun orderChanged(): Observable<SortOrder>?
        fun setSortOrder(sortOrder: SortOrder)
        fun onCounterChanged(count: Int)
    }

    /**
     * Read during onViewCreated, so the host must set it before the view is created, or sort
     * changes from the host are never observed; while null, counter and sort updates are dropped.
     */
    var callback: Callback? = null

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme? get() = injectedTheme

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @ViewModel
    @Inject
    lateinit var viewModel: StreamerSubSubscribersViewModel

    private lateinit var adapter: SubscribersAdapter

    /**
     * Lazy and calls requireContext, so the first access must happen while attached; a null
     * navigator makes profile selection do nothing.
     */
    private val miniProfileNavigator: SnsMiniProfileNavigator? by lazy {
        SnsMiniProfileNavigatorExtension.from(requireContext())
    }

    /**
     * Injection runs before super.onAttach, so the injected fields, including the theme returned
     * by snsTheme, are already set when the base class attaches.
     */
    override fun onAttach(context: Context) {
        component()
            .subscribersComponent()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sns_streamer_subs_subscribers_fragment_msv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.sns_subscribers_list_rv)
        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_subs_subscribers_multi_state)
        multiStateView.enableRefreshing(false)

        // The lambda only supplies the payday fragment for the sns_payday_fragment container.
        childFragmentManager.beginTransaction().apply {
            findOrAdd(this, R.id.sns_payday_fragment) {
                StreamerSubPaydayFragment.newInstance()
            }
            commit()
        }

        val adapterCallback: SubscribersAdapter.OnItemClickListener = object : SubscribersAdapter.OnItemClickListener {
            override fun onFavoriteClicked(@TmgUserId userId: String, isFollowing: Boolean) {
                viewModel.onFavoriteClicked(userId, isFollowing)
            }

            override fun onItemClicked(userId: String) {
                viewModel.selectUser(userId)
            }
        }

        adapter = SubscribersAdapter(imageLoader, adapterCallback)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // All observers are bound to viewLifecycleOwner, so they stop with the view rather than
        // the fragment.
        LiveDataUtils.observe(viewModel.totalNumberOfSubscribers, viewLifecycleOwner) {
            callback?.onCounterChanged(it)
        }
        callback?.orderChanged()?.let { orderChanged ->
            LiveDataUtils.observe(orderChanged, viewLifecycleOwner) {
                viewModel.sortOrderChanged(it)
            }
        }
        LiveDataUtils.observe(viewModel.sortOrder, viewLifecycleOwner) {
            callback?.setSortOrder(it)
        }

        LiveDataUtils.observe(viewModel.contentState, viewLifecycleOwner) { state ->
            when (state) {
                State.Loading -> multiStateView.showLoading()
                State.Error -> {
                    multiStateView.showErrorGeneric()
                    // The retry button asks the view model to reload, which is expected to emit
                    // Loading and then a new state.
                    multiStateView.setActionBtnOnClickListener {
                        viewModel.onRefreshSelected()
                    }
                }
                is State.Content -> {
                    // Scrolling in the commit callback runs only after the new list is applied, so
                    // a reloaded or re-sorted list starts at its first item.
                    adapter.submitList(state.items) {
                        recyclerView.scrollToPosition(0)
                    }
                    // For a paged list, isEmpty reflects the loaded size, so an empty first page
                    // shows the empty view.
                    if (state.items.isEmpty()) {
                        multiStateView.showEmptyGeneric()
                    } else {
                        multiStateView.showContent()
                    }
                }
            }
        }

        LiveDataUtils.observe(viewModel.favoriteError, viewLifecycleOwner) {
            // The pair is (userId, isFollowing), which resets that row's favorite state after a
            // failed request.
            adapter.updateFavorite(userId = it.first, isFollowing = it.second)
        }

        LiveDataUtils.observe(viewModel.selectedProfile, viewLifecycleOwner) {
            miniProfileNavigator?.navigateToProfile(
                requireContext(),
                childFragmentManager,
                SnsMiniProfileNavigator.Params(
                    userId = it,
                    followSource = "subscribersList"
                )
            )
        }

        // This is the result posted back by the mini profile opened above; on API 33 and later the
        // typed getParcelable overload is used, and older versions fall back to the deprecated
        // one.
        childFragmentManager.setFragmentResultListener("sns.intent.action.TOGGLE_FOLLOW", viewLifecycleOwner) { _, bundle ->
            val userFollowStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "sns.intent.extra.userFollowStatusIntentResult",
                    SnsMiniProfileNavigator.UserFollowStatus::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<SnsMiniProfileNavigator.UserFollowStatus>("sns.intent.extra.userFollowStatusIntentResult")
            }
            // A missing status is ignored; otherwise the row is updated at once, and the view
            // model gets the same change it would get from a tap in the list.
            if (userFollowStatus != null) {
                adapter.updateFavorite(userFollowStatus.userId, userFollowStatus.isFollowing)
                viewModel.onFavoriteClicked(userFollowStatus.userId, userFollowStatus.isFollowing)
            }
        }
    }

    override fun onStop() {
        // Saved before super.onStop so the last chosen order persists each time the screen leaves
        // view.
        viewModel.saveSortOrder()
        super.onStop()
    }

    companion object {
        fun newInstance() = StreamerSubSubscribersFragment()
    }
}
