/*
 * Runs the main blocked-users screen: a toolbar with search, sort and unblock-all actions over a
 * list whose state view and adapter come from the parent class. The view model drives the screen:
 * menuData decides which menu items show, orderBy picks the empty-list message, and
 * unblockedAllUsersSuccess triggers a snackbar and a list refresh. Unblock-all goes through a
 * confirmation dialog whose fragment result, keyed per filter type, calls back into the view
 * model. Typed search text is debounced into the view model's searchFilter. Tapping a bouncer
 * badge opens a per-bouncer screen, and the list refreshes when that screen reports a change.
 */
package io.wondrous.sns.blockedusers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.ui.EmptyView
import com.selvetor.di.viewmodel.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.blockedusers.bybouncer.BlockedUsersByBouncerActivity
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockedUsersOrderBy
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.util.SimpleBackPressedCallback
import io.wondrous.sns.util.extensions.getViewsByType
import sns.core.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BlockedUsersMainFragment :
    AbsBlockedUsersFragment<BlockedUsersMainFragment>() {

    /**
     * Filled in by the component used in createInjector, so it is usable only after injection has
     * run.
     */
    @ViewModel
    @Inject
    override lateinit var viewModel: BlockedUsersViewModel

    private lateinit var search: SnsSearchView
    private var searchMenuItem: MenuItem? = null

    /**
     * Every flag starts false, so search, sort and unblock-all stay hidden until the first
     * menuData value arrives and the menu is rebuilt.
     */
    private var menuData: BlockedUsersViewModel.MenuData = BlockedUsersViewModel.MenuData(false, false, false)

    override fun createInjector(): SnsInjector<BlockedUsersMainFragment> {
        return SnsInjector { snsFragmentComponent().blockedUsersComponent().inject(it) }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val blockedUsersByBouncerResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The list is refreshed only when the bouncer screen returns RESULT_OK with result
            // data that says something was updated.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    if (data.getBooleanExtra("blockedUsersByBouncer:data_updated", false)) {
                        multiStateView.refresh()
                    }
                }
            }
        }

    /**
     * Enabled only between showSearch and hideSearch, so Back closes search mode instead of
     * leaving the screen while search is open.
     */
    private val backListener = SimpleBackPressedCallback {
        hideSearch()
    }

    companion object {
        const val VIEW_TYPE_NO_RESULTS = 1

        /**
         * Each filter type has its own dialog tag and result key, so the three listeners in
         * onViewCreated can tell which confirmation came back.
         */
        const val UNBLOCK_ALL_DIALOG_TAG = "blockedUsers:unblock_all"
        const val UNBLOCK_ALL_BOUNCERS_DIALOG_TAG = "blockedUsers:unblock_all_bouncer"
        const val UNBLOCK_ALL_SELF_DIALOG_TAG = "blockedUsers:unblock_all_self"

        const val UNBLOCK_ALL_RESULT_KEY = "blockedUsers:unblock_all_request_key"
        const val UNBLOCK_ALL_BOUNCERS_RESULT_KEY = "blockedUsers:unblock_all_bouncer_request_key"
        const val UNBLOCK_ALL_SELF_RESULT_KEY = "blockedUsers:unblock_all_self_request_key"

        fun newInstance() = BlockedUsersMainFragment()
    }

    /**
     * The getter builds a new lambda on each read; it passes the bouncer's id and optional name on
     * to the per-bouncer screen.
     */
    override val bouncerBadgeClickListener: (String, String?) -> Unit
        get() = { bouncerId, bouncerName ->
            showBlockedUsersByBouncerList(bouncerId, bouncerName)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The search and action-bar code casts activity to AppCompatActivity, so any other host is
        // rejected here at attach time instead of failing later.
        if (activity !is AppCompatActivity) {
            throw IllegalAccessError("This fragment should be attached to AppCompatActivity")
        }
        // Passing this fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Both menus are merged into one. Items are only hidden or shown from menuData, which is
        // refreshed by invalidateOptionsMenu whenever the view model emits new menu data.
        inflater.inflate(R.menu.sns_action_mode_search, menu)
        inflater.inflate(R.menu.sns_blocked_users_menu, menu)
        searchMenuItem = menu.findItem(R.id.menu_search)?.apply {
            isVisible = menuData.isSearchEnabled
        }
        menu.findItem(R.id.menu_sort_submenu)?.let { menuItem ->
            menuItem.isVisible = menuData.isSortEnabled
        }
        menu.findItem(R.id.menu_unblock_edit)?.let { menuItem ->
            menuItem.isVisible = menuData.isUnblockAllEnabled
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each matched item returns true as handled, and any other item falls through to super.
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.menu_search -> showSearch()
            R.id.menu_unblock_all -> showUnblockAllDialog(SnsBlockFilterType.ALL)
            R.id.menu_unblock_all_bouncer -> showUnblockAllDialog(SnsBlockFilterType.BOUNCER)
            R.id.menu_unblock_all_self -> showUnblockAllDialog(SnsBlockFilterType.SELF)
            R.id.menu_sort_newest_first -> viewModel.setOrderBy(SnsBlockedUsersOrderBy.NEWEST_FIRST)
            R.id.menu_sort_oldest_first -> viewModel.setOrderBy(SnsBlockedUsersOrderBy.OLDEST_FIRST)
            R.id.menu_sort_expiring_soon -> viewModel.setOrderBy(SnsBlockedUsersOrderBy.EXPIRING_SOON)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEmptyView()
        initSearchView()

        observe(viewModel.unblockedAllUsersSuccess, viewLifecycleOwner) { filterType ->
            onAllUsersUnblocked(filterType)
        }

        // Example: EXPIRING_SOON shows the expiring-soon empty message, while NEWEST_FIRST or
        // OLDEST_FIRST shows the generic one. The null-safe lookups skip the update if the empty
        // view or its EmptyView child is absent.
        observe(viewModel.orderBy) { orderBy ->
            multiStateView.emptyView?.findViewById<EmptyView>(R.id.sns_empty_view)?.apply {
                setMessage(
                    requireContext().getString(
                        if (orderBy == SnsBlockedUsersOrderBy.EXPIRING_SOON) {
                            R.string.sns_blocked_users_expiring_soon_empty_list
                        } else {
                            R.string.sns_blocked_users_empty_list
                        }
                    )
                )
            }
        }

        // The dialog is shown on childFragmentManager, so its result arrives there. Only an Int of
        // RESULT_OK under "KEY_RESULT" unblocks, and a cancel does nothing. Tying the listener to
        // viewLifecycleOwner drops it with the view.
        childFragmentManager.setFragmentResultListener(UNBLOCK_ALL_RESULT_KEY, viewLifecycleOwner) { _, result ->
            if (result.getInt("KEY_RESULT") == Activity.RESULT_OK) {
                viewModel.unblockAllUsers(SnsBlockFilterType.ALL)
            }
        }

        childFragmentManager.setFragmentResultListener(UNBLOCK_ALL_BOUNCERS_RESULT_KEY, viewLifecycleOwner) { _, result ->
            if (result.getInt("KEY_RESULT") == Activity.RESULT_OK) {
                viewModel.unblockAllUsers(SnsBlockFilterType.BOUNCER)
            }
        }

        childFragmentManager.setFragmentResultListener(UNBLOCK_ALL_SELF_RESULT_KEY, viewLifecycleOwner) { _, result ->
            if (result.getInt("KEY_RESULT") == Activity.RESULT_OK) {
                viewModel.unblockAllUsers(SnsBlockFilterType.SELF)
            }
        }
    }

    /**
     * The three when expressions are exhaustive over the enum, so a new filter type needs a
     * message, tag, key and matching result listener.
     */
    private fun showUnblockAllDialog(filterType: SnsBlockFilterType) {
        val dialogBodyMessage = when (filterType) {
            SnsBlockFilterType.ALL -> R.string.sns_blocked_user_unblock_all_dialog_body
            SnsBlockFilterType.BOUNCER -> R.string.sns_blocked_user_unblock_all_bouncers_dialog_body
            SnsBlockFilterType.SELF -> R.string.sns_blocked_user_unblock_all_self_dialog_body
        }

        val dialogTag = when (filterType) {
            SnsBlockFilterType.ALL -> UNBLOCK_ALL_DIALOG_TAG
            SnsBlockFilterType.BOUNCER -> UNBLOCK_ALL_BOUNCERS_DIALOG_TAG
            SnsBlockFilterType.SELF -> UNBLOCK_ALL_SELF_DIALOG_TAG
        }

        val resultKey = when (filterType) {
            SnsBlockFilterType.ALL -> UNBLOCK_ALL_RESULT_KEY
            SnsBlockFilterType.BOUNCER -> UNBLOCK_ALL_BOUNCERS_RESULT_KEY
            SnsBlockFilterType.SELF -> UNBLOCK_ALL_SELF_RESULT_KEY
        }
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_blocked_users_unblock_dialog_title)
            .setMessage(dialogBodyMessage)
            .setNegativeButton(sns.common.ui.R.string.sns_cancel)
            .setPositiveButton(R.string.sns_blocked_users_unblock_dialog_confirmation)
            .setResultKey(resultKey)
            .create()
            .show(childFragmentManager, dialogTag)
    }

    private fun initSearchView() {
        (activity as AppCompatActivity).supportActionBar?.run {
            setDisplayShowCustomEnabled(true)
            setCustomView(R.layout.sns_search_view)
            // Zeroing the parent toolbar's content insets lets the search view span the full
            // width. The cast throws if the custom view's parent is not a Toolbar.
            customView.parent.let {
                (it as Toolbar).setContentInsetsAbsolute(0, 0)
            }
            // The lateinit search view is assigned only here and only when an action bar exists.
            // showSearch, hideSearch and searchWithDelay all depend on it.
            search = customView as SnsSearchView
            search.visibility = View.GONE
            search.layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT)
            search.setSearchHint(getString(R.string.sns_blocked_users_search_hint))
            search.setOnSearchHintIconClickListener {
                hideSearch()
            }
            search.setOnSearchCloseClickListener {
                hideSearch()
                false
            }
            // Transparent is the fallback, so an unset theme attribute leaves the EditText hint
            // colors at their defaults. A color that is explicitly transparent is treated the same
            // way.
            val hintColor = requireContext().resolveColor(R.attr.snsUserSearchHintColor, Color.TRANSPARENT)
            if (hintColor != Color.TRANSPARENT) {
                search.getViewsByType(EditText::class.java).forEach {
                    it.setHintTextColor(hintColor)
                }
            }

            // Subscribes only after search is assigned and configured.
            searchWithDelay()
        }

        observe(viewModel.menuData) { menuData ->
            this.menuData = menuData
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun onAllUsersUnblocked(filterType: SnsBlockFilterType) {
        val messageRes = when (filterType) {
            SnsBlockFilterType.ALL -> R.string.sns_blocked_users_unblock_snack_bar_all
            SnsBlockFilterType.BOUNCER -> R.string.sns_blocked_users_unblock_snack_bar_bouncers
            SnsBlockFilterType.SELF -> R.string.sns_blocked_users_unblock_snack_bar_self
        }
        // If the view is already gone, no snackbar is shown and the list is not refreshed.
        view?.run {
            Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG).show()
            multiStateView.refresh()
        }
    }

    private fun initEmptyView() {
        // The generic empty view is set up first, and the loading state is requested last, before
        // any data arrives.
        multiStateView.showEmptyGeneric()
        multiStateView.showLoading()
    }

    private fun searchWithDelay() {
        // skipInitialValue ignores the text present at subscription. debounce emits only after one
        // second without changes, so quickly typing "a" then "ab" delivers just "ab".
        // distinctUntilChanged drops a value equal to the last one delivered. The adapter is
        // cleared before the new filter is set, so old rows are not shown under the new query.
        disposables += search.queryTextChanges()
            .skipInitialValue()
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe { charSequence ->
                blockedAdapter.submitList(null)
                viewModel.searchFilter = charSequence.toString()
            }
    }

    private fun showSearch() {
        search.showSearchMode()
        backListener.isEnabled = true
        searchMenuItem?.isVisible = false

        (activity as AppCompatActivity).supportActionBar?.run {
            // Saves the current display options before home and up are hidden, so hideSearch can
            // restore exactly what was shown.
            actionBarDisplayOptions = displayOptions
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
    }

    private fun hideSearch() {
        search.hideSearchMode()
        backListener.isEnabled = false
        searchMenuItem?.isVisible = true
        (activity as AppCompatActivity).supportActionBar?.run {
            // A value of -1 means no options were saved, so home and up are turned back on
            // directly.
            if (actionBarDisplayOptions != -1) {
                setDisplayOptions(actionBarDisplayOptions)
            } else {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Launches through the result launcher, so the callback registered on the field above decides
     * whether to refresh the list.
     */
    private fun showBlockedUsersByBouncerList(@TmgUserId bouncerId: String, bouncerName: String?) {
        BlockedUsersByBouncerActivity.getIntent(
            requireContext(),
            BlockedUsersByBouncerActivity.Args(
                bouncerId,
                bouncerName
            )
        ).run {
            blockedUsersByBouncerResultLauncher.launch(this)
        }
    }
}
