/*
 * Base screen for a paged list of users, with a multi-state view for empty, error and content
 * states. onCreate gets the view model of the class a subclass names and subscribes, for the
 * fragment's whole life, to paged user lists, list invalidation and profile navigation.
 * onViewCreated binds the views, builds a new adapter and subscribes, for the view's life, to
 * render config, content state and errors, plus a fragment result listener for follow toggles.
 * Search input arrives through FollowingSearchCallbacks, which must be set before onViewCreated
 * ends or no query reaches the view model. The options menu is shown only while the content state
 * is CONTENT.
 */
package io.wondrous.sns.followers

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.annotation.CallSuper
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.BaseQueueTooltipsHelper
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.UserItemViewHolder
import io.wondrous.sns.ui.UserItemsAdapter
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.userslist.UsersListContentState
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

import kotlin.properties.Delegates

import androidx.paging.PagedList
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem

abstract class AbsFollowersFragment : SnsMaterialFragment(), UserItemViewHolder.OnUserClickListener {

    /**
     * Nullable, and returned unchanged through the snsTheme override.
     */
    @JvmField
    @Inject
    var injectedTheme: SnsTheme? = null

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var miniProfileViewManager: MiniProfileViewManager
    @Inject
    lateinit var navFactory: NavigationController.Factory
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    @ViewModel
    lateinit var startBroadcastViewModel: StartBroadcastViewModel

    /**
     * Assigned in onCreate and handed to each adapter built in onViewCreated.
     */
    protected lateinit var queueTooltipsHelper: BaseQueueTooltipsHelper

    private lateinit var loadingMore: ProgressBar
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var multiStateView: SnsMultiStateView
    protected lateinit var navigator: NavigationController
    /**
     * Rebuilt every time the view is created, so it always belongs to the current view.
     */
    internal lateinit var adapter: UserItemsAdapter

    /**
     * The menu is invalidated only when the value actually changes, so repeating the same value
     * costs nothing; a change needs an attached activity, since requireActivity throws otherwise.
     */
    protected var notificationsOverflowMenuEnabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Set from the first searchFavoriteEnabled value only, because that subscription uses
     * observeOnce.
     */
    protected var searchOptionsMenuItemEnabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    internal lateinit var viewModel: AbsFollowersViewModel

    /**
     * While null, setSearchHint and showSearch do nothing and isSearchViewVisible returns null.
     */
    private var searchCallbacks: FollowingSearchCallbacks? = null

    protected val TAG: String = javaClass.simpleName
    // Lifecycle owner that skips the start state, used by the search view observer
    private val resumedLifecycleOwner by lazy {
        // Created lazily on the first search subscription; the anonymous owner exposes the
        // skippable lifecycle so LiveDataUtils.observe can take it.
        SkippableStartStateLifecycle(this).also {
            it.setStartStateSkipped(true)
        }.let {
            object: LifecycleOwner {
                override val lifecycle: Lifecycle
                    get() = it
            }
        }
    }

    /**
     * The view model is fetched by this class, so each subclass picks its own concrete view model.
     */
    protected abstract val viewModelClass: Class<out AbsFollowersViewModel>

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    open fun getViewModel(): AbsFollowersViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queueTooltipsHelper = BaseQueueTooltipsHelper(appSpecifics)
        // Scoped to the fragment, so the view model outlives view recreation; these observers use
        // the fragment's lifecycle and are registered once per fragment instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass).also {
            LiveDataUtils.observe(it.usersData, this, ::onFollowResults)
            LiveDataUtils.observe(it.refreshData, this) { _: Unit ->
                invalidateAdapterList()
            }
            LiveDataUtils.observe(it.showHostAppProfile, this, ::showHostAppProfile)
            LiveDataUtils.observe(it.showMiniProfile, this, ::showMiniProfile)
        }
        navigator = navFactory.create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(sns.core.R.layout.sns_fragment_followers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        adapter = UserItemsAdapter(
            this@AbsFollowersFragment,
            imageLoader,
            queueTooltipsHelper
        )
        recyclerView.adapter = adapter
        // View-lifetime observers are dropped when the view is destroyed and added again on the
        // next onViewCreated.
        LiveDataUtils.observe(viewModel.renderConfig, viewLifecycleOwner) { config: UserRenderConfig ->
            adapter.setRenderConfig(config)
        }
        LiveDataUtils.observeOnce(viewModel.searchFavoriteEnabled, viewLifecycleOwner) { enabled: Boolean ->
            searchOptionsMenuItemEnabled = enabled
        }
        LiveDataUtils.observe(viewModel.contentState, viewLifecycleOwner, ::onResult)
        LiveDataUtils.observe(viewModel.error, viewLifecycleOwner) { isNetworkException: Boolean ->
            onError(isNetworkException)
        }

        // The typed getParcelable overload exists from API 33; older versions use the untyped
        // call. A missing result exits the listener without changing any follow state.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("com.meetme.intent.extra.profileIntentResult", UserProfileResult::class.java)
            } else {
                bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
            }
            doOnToggledFollow(result ?: return@setFragmentResultListener)
        }

        // Runs last, after the view model and views are ready to receive search queries.
        initSearchView()
    }

    fun setSearchCallbacks(callbacks: FollowingSearchCallbacks) {
        this.searchCallbacks = callbacks
    }

    fun setSearchHint(hint: String) {
        searchCallbacks?.setSearchViewHint(hint)
    }

    private fun bindViews(root: View) {
        // The divider is added only when the theme supplies a drawable; otherwise rows have no
        // decoration.
        recyclerView = root.findViewById(android.R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        LiveUtils.getDividerDrawableFromTheme(requireContext())?.let {
            val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
            dividerItemDecoration.setDrawable(it)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        multiStateView = root.findViewById(sns.core.R.id.sns_followers_multi_state_view)
        // On pull to refresh, subclasses first get a chance to save notification settings (flag
        // true), then the view model reloads.
        multiStateView.setOnRefreshListener {
            saveUserNotificationsSettingsIfNeeded(true)
            viewModel.requestRefresh()
        }
        loadingMore = root.findViewById(sns.core.R.id.sns_loading_more)
    }

    /**
     * Does nothing here; subclasses override it to persist settings.
     */
    open fun saveUserNotificationsSettingsIfNeeded(isRefreshing: Boolean) { }

    private fun initSearchView() {
        // When there are no callbacks or no query stream, search stays unobserved for this view.
        searchCallbacks?.searchViewQueryTextChanges()?.let {
            LiveDataUtils.observe(it, resumedLifecycleOwner) { input: CharSequence ->
                viewModel.onSearch(input.toString())
            }
        }
    }

    protected fun showSearch() {
        searchCallbacks?.showSearchView()
    }

    /**
     * Returns null rather than false when no callbacks are set.
     */
    fun isSearchViewVisible() = searchCallbacks?.isSearchViewVisible()

    protected open fun doOnToggledFollow(result: UserProfileResult) {
        // Passes the user id, new following flag and source on to the view model; subclasses may
        // override this to react further.
        viewModel.changeFollowingStatus(result.tmgUserId, result.following, result.followSource)
    }

    private fun invalidateAdapterList() {
        // Invalidating the data source makes the paged list reload; with no list submitted yet
        // this does nothing.
        adapter.currentList?.dataSource?.invalidate()
    }

    private fun onVerificationBadgeEnabled(enabled: Boolean) {
        adapter.setIsVerificationBadgeEnabled(enabled)
    }

    /**
     * Overrides must call super, or the adapter never receives the new page list.
     */
    @CallSuper
    protected open fun onFollowResults(items: PagedList<SnsFollowersUserListItem>) {
        adapter.submitList(items)
    }

    override fun onUserClicked(position: Int) {
        // A position with no item is ignored instead of opening a profile.
        val user = adapter.getItemAtPosition(position) ?: return
        viewModel.showProfile(user.details)
    }

    override fun onUserLongClicked(position: Int): Boolean = false

    override fun onUserNotificationIconClicked(position: Int, isActivated: Boolean) { }

    override fun onUserNotificationIconTooltipShown() { }

    override fun onUserNotificationIconTooltipHidden(tooltipRequestId: String) { }

    private fun toggleOptionsMenu(toggle: Boolean) {
        // Changes and redraws the menu only when the requested visibility differs from the current
        // one.
        if (hasOptionsMenu() != toggle) {
            setHasOptionsMenu(toggle)
            requireActivity().invalidateOptionsMenu()
        }
    }

    @CallSuper
    protected open fun onResult(state: UsersListContentState) {
        // States not listed leave the multi-state view as it is, but the menu is still hidden and
        // the loading-more spinner hidden. For example, EMPTY_SEARCH_DATA shows empty view type 1
        // and hides the menu.
        when (state) {
            UsersListContentState.EMPTY_DATA -> {
                multiStateView.showEmptyGeneric()
            }
            UsersListContentState.EMPTY_SEARCH_DATA -> {
                multiStateView.showEmptySpecific(VIEW_TYPE_NO_RESULTS)
            }
            UsersListContentState.CONTENT -> multiStateView.showContent()
            else -> {}
        }
        toggleOptionsMenu(state == UsersListContentState.CONTENT)
        loadingMore.visibility = View.GONE
    }

    @CallSuper
    protected fun onError(isNetworkException: Boolean) {
        if (isNetworkException) {
            multiStateView.showErrorNetwork()
        } else {
            multiStateView.showErrorGeneric()
        }
        // The action button on either error screen calls refresh on the multi-state view.
        multiStateView.setActionBtnOnClickListener {
            multiStateView.refresh()
        }
        // Errors always hide the options menu until a CONTENT state arrives.
        toggleOptionsMenu(false)
    }

    private fun showHostAppProfile(userDetails: SnsUserDetails) {
        val context = requireContext()
        // When the host app cannot open the profile (openProfile returns false), the mini profile
        // is shown instead.
        if (!appSpecifics.openProfile(context, userDetails)) {
            showMiniProfile(userDetails)
        }
    }

    private fun showMiniProfile(userDetails: SnsUserDetails) {
        navigator.navigateToMiniProfile(miniProfileViewManager, this, userDetails, false)
    }

    companion object {
        /**
         * View type passed to showEmptySpecific when a search finds no users.
         */
        const val VIEW_TYPE_NO_RESULTS = 1
    }
}
