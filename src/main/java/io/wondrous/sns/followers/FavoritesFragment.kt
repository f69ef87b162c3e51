/*
 * Shows follower and following lists in a tabbed ViewPager backed by FollowersPagerAdapter, and
 * installs a search view as the host activity's action bar custom view. Dependencies are injected
 * in onAttach, the search view is set up in onCreateView, and the pager is wired in onViewCreated,
 * where saved counts and the requested tab are applied. When a page reports that counts changed,
 * counts are refetched off the main thread, pushed into the adapter, and the tabs are rebuilt from
 * it. Showing or hiding search swaps the action bar between title mode and search mode.
 */
package io.wondrous.sns.followers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.InitialValueObservable
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.model.SnsFollowCounts
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.util.extensions.safeLet
import javax.inject.Inject
import sns.core.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class FavoritesFragment : SnsFragment(), FollowingFragment.OnCountsChangedListener, FollowingSearchCallbacks {

    @Inject
    lateinit var followRepository: FollowRepository

    @Inject
    lateinit var tracker: SnsTracker

    private var pagerAdapter: FollowersPagerAdapter? = null

    private lateinit var viewPager: ViewPager

    private lateinit var tabLayout: TabLayout

    private val disposable = CompositeDisposable()

    /**
     * Requires an attached AppCompatActivity host: requireActivity throws when detached, and the
     * cast fails for any other activity type.
     */
    private val actionBar: ActionBar?
        get() = (requireActivity() as AppCompatActivity).supportActionBar

    /**
     * Null when there is no action bar or its custom view is not an SnsSearchView, for example
     * before initSearchView has run.
     */
    private val searchView: SnsSearchView?
        get() = actionBar?.customView as? SnsSearchView

    private fun initSearchView(inflater: LayoutInflater, container: ViewGroup?) {
        actionBar?.apply {
            setDisplayShowCustomEnabled(true)
            setCustomView(inflater.inflate(R.layout.sns_search_view, container, false))
            // The casts rely on the custom view sitting inside a Toolbar; the view starts hidden,
            // is stretched to full width, and has the toolbar insets zeroed so it spans edge to
            // edge, and both the hint icon and the close button leave search mode.
            searchView?.apply {
                (layoutParams as Toolbar.LayoutParams).also {
                    (parent as Toolbar).also { toolbar ->
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        this.visibility = View.GONE
                        this.layoutParams = it
                        setOnSearchHintIconClickListener {
                            hideSearchView()
                        }
                        setOnSearchCloseClickListener {
                            hideSearchView()
                            false
                        }
                        toolbar.setContentInsetsAbsolute(0, 0)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before super makes followRepository and tracker usable from onCreate onward.
        Injector.get(context).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.track(TrackingEvent.LIVE_FOLLOWING)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initSearchView(inflater, container)
        return inflater.inflate(R.layout.sns_fragment_favorites, container, false)
    }

    override fun onCountsChanged() {
        followRepository.run {
            // Errors are swapped for an empty SnsFollowCounts, so subscribe never gets an error;
            // the fetch runs on io, results arrive on the main thread because they touch views,
            // and disposing the composite cancels it.
            disposable += getFollowCounts()
                .onErrorReturnItem(SnsFollowCounts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onCountsReceived)
        }
    }

    private fun onCountsReceived(followCounts: SnsFollowCounts) {
        // If the adapter is gone (after onDestroy) or not yet created, the counts are dropped.
        pagerAdapter?.run {
            followsCount = followCounts.followers
            followingCount = followCounts.following

            tabLayout.setupWithViewPager(viewPager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pagerAdapter = null
        // A disposed CompositeDisposable also disposes anything added later, so a late
        // onCountsChanged cannot deliver into a destroyed fragment.
        disposable.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only while the adapter exists; onViewCreated restores them, and getInt returns 0
        // for absent keys.
        pagerAdapter?.apply {
            outState.putInt(STATE_FOLLOWERS_COUNT, followsCount)
            outState.putInt(STATE_FOLLOWING_COUNT, followingCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.sns_pager)
        tabLayout = view.findViewById(R.id.sns_tabs)

        viewPager = view.findViewById(R.id.sns_pager)
        pagerAdapter = FollowersPagerAdapter(requireContext(), childFragmentManager, tracker, this).also {
            viewPager.adapter = it
            viewPager.addOnPageChangeListener(it)
        }
        savedInstanceState?.run {
            pagerAdapter?.followsCount = getInt(STATE_FOLLOWERS_COUNT)
            pagerAdapter?.followingCount = getInt(STATE_FOLLOWING_COUNT)
        }
        arguments?.run {
            val tabToOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARG_TAB_TO_OPEN, FavoritesTab::class.java)
            } else {
                getSerializable(ARG_TAB_TO_OPEN) as FavoritesTab?
            }
            // The enum ordinal doubles as the page index, so constant order must match page order:
            // the constant at ordinal 1 opens page 1, and a null tab opens page 0.
            viewPager.currentItem = tabToOpen?.ordinal ?: 0
        }
    }

    override fun showSearchView() {
        // Hiding the up arrow and title frees the toolbar for the search field, and
        // invalidateOptionsMenu makes the activity rebuild its menu for the new mode;
        // hideSearchView reverses each step.
        safeLet(actionBar, searchView) { actionBar, searchView ->
            searchView.showSearchMode(false)
            requireActivity().invalidateOptionsMenu()
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    override fun hideSearchView() {
        safeLet(actionBar, searchView) { actionBar, searchView ->
            searchView.hideSearchMode(false)
            requireActivity().invalidateOptionsMenu()
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
        }
    }

    override fun searchViewQueryTextChanges(): InitialValueObservable<CharSequence>? = searchView?.queryTextChanges()

    /**
     * Visibility is the only record of search mode; it starts as GONE in initSearchView.
     */
    override fun isSearchViewVisible(): Boolean = searchView?.visibility == View.VISIBLE

    override fun setSearchViewHint(hint: String) {
        searchView?.setSearchHint(hint)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the adapter's current page receives the result; other pages never see it.
        pagerAdapter
            ?.currentFragment
            ?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val TAG = "FavoritesFragment"

        private const val ARG_TAB_TO_OPEN = "$TAG:args:tabToOpen"

        private const val STATE_FOLLOWERS_COUNT = "$TAG:state:followersCount"
        private const val STATE_FOLLOWING_COUNT = "$TAG:state:followingCount"

        /**
         * JvmOverloads gives Java callers a no-argument overload, which opens the first tab.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(tab: FavoritesTab? = null) =
            FavoritesFragment().apply {
                arguments = createArgs(tab)
            }

        @JvmStatic
        fun createArgs(tab: FavoritesTab?) = Bundle().apply {
            putSerializable(ARG_TAB_TO_OPEN, tab)
        }
    }
}
