/*
 * A reusable base screen that shows a list of users loaded by a view model, with a search box in
 * the action bar and a multi-select action mode for confirming, performing and optionally undoing
 * an action on the chosen users. onViewCreated looks up the views and then wires, in order, the
 * recycler, the action mode and the search box. Each wiring step observes view-model LiveData with
 * the view lifecycle owner, so the screen only redraws in response to view-model emissions. Search
 * text is debounced into viewModel.searchFilter, and content-state emissions switch the
 * multi-state view between loading, content, empty and error. The isRefreshing flag is set by
 * pull-to-refresh and consumed by the next LOADING state.
 */
package io.wondrous.sns.userslist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.DialogDismissListener
import com.meetme.util.androidx.lifecycle.observe
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.NetworkState
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.theme.SnsThemedFragment
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.userslist.adapter.UserDiffItemCallback
import io.wondrous.sns.userslist.adapter.UsersAdapter
import io.wondrous.sns.util.SimpleBackPressedCallback
import io.wondrous.sns.util.extensions.getViewsByType
import io.wondrous.sns.views.DeleteActionMode
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import sns.core.R
import sns.mixins.RxDisposables
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ConcatAdapter2
import unnamed.KeyboardUtils

/**
 * Base fragment for list of users.
 * Consists of two main parts: *list* and *search*;
 * - *list* manages the virtualized rendering of asynchronously loaded users
 * as well as sorting (depending on implementations) and presenting adapter
 * with custom ViewHolders used to render each user in separate item view
 *
 * - *search* part is used inside app bar manipulating the view that
 * provide user input for query as well as suggestions options;
 * Found users are filtered in the list part according
 * to the entered value
 *
 * Actual behaviour depends on the concrete list implementation.
 *
 * Since building the user list consists of two step - loading users
 * and optional client "processing" (search, sort,etc.) before being shown,
 * it's split into stages and content-state drives the view
 * @see UsersListContentState for stages
 */
abstract class AbsUserListFragment<T : AbsUserListFragment<T, U>, U : AbsUserListItem> :
        SnsThemedFragment(),
        RxDisposables by RxDisposables.Mixin(),
        DialogDismissListener {

    /**
     * ACTION_DIALOG_TAG tags the confirmation dialog shown in showUsersActionDialog, and
     * VIEW_TYPE_NO_RESULTS is the empty-view type that showEmptySearchData asks the multi-state
     * view for.
     */
    companion object {
        const val ACTION_DIALOG_TAG = "usersList:action"
        const val VIEW_TYPE_NO_RESULTS = 1
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Hint displaying with {@link R.id.sns_request_confirm_unblock} dialog.
     */
    open protected val actionDialogHint: Int = R.string.sns_blocked_users_unblock_dialog_title

    protected open val actionDialogBody: Int? = null

    @Inject
    @Named("search_hint")
    lateinit var searchHintString: String

    private lateinit var recycleView: RecyclerView
    private lateinit var progressBar: ProgressBar
    /**
     * Holds usersAdapter as its root adapter; row-change notifications and the page-load retry
     * helper both go through this adapter instead of usersAdapter.
     */
    private lateinit var mergeAdapter: ConcatAdapter2
    private lateinit var usersAdapter: UsersAdapter<U>
    private lateinit var multiStateView: SnsMultiStateView
    private lateinit var search: SnsSearchView
    /**
     * Created in initUsersAction, so the content-state handlers that call finishActionMode rely on
     * onViewCreated having run first.
     */
    private lateinit var actionMode: DeleteActionMode
    /**
     * Stays null until onCreateOptionsMenu runs, so every access goes through ?.
     */
    private var searchMenuItem: MenuItem? = null

    /**
     * Flag is true when pull to refresh appears
     */
    private var isRefreshing: Boolean = false

    /**
     * Default is false.
     * Define whether show snack bar with undo action.
     * To override override getOnUserActionText and getOnMultipleUsersActionText texts
     */
    protected open val needShowUndoSnack: Boolean = false

    /**
     * Text's resources to show after removing user(s) using [needShowUndoSnack]
     */
    abstract protected val onUserActionText: Int
    /**
     * Formatted with the number of affected users, while onUserActionText is formatted with the
     * single user's name.
     */
    abstract protected val onMultipleUsersActionText: Int

    /**
     * Read once when initRecyclerView builds UsersAdapter; it decides how submitted lists are
     * diffed.
     */
    protected open val diffItemCallback: UserDiffItemCallback<U> = UserDiffItemCallback()

    /**
     * Passed unchanged to UsersAdapter; null is handed over as is.
     */
    protected open val onLongClickListener: ((U, Int) -> Unit)? = null

    protected open val descriptionFormatter: ((U, UserRenderConfig, Int) -> String)? = null

    @VisibleForTesting
    lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    abstract protected val viewModel: AbsUsersListViewModel<U>
    abstract protected val dateFormatterForListItem: ((Date) -> String)
    abstract protected fun getUserActionDialogText(): Int
    abstract protected fun getMultipleUserActionDialogText(): Int
    abstract protected fun getPositiveButtonTextForActionDialog(): Int
    /**
     * Sets the visibility of the search menu item each time the options menu is created.
     */
    abstract protected val isSearchEnabled: Boolean

    /**
     * Handles a click on an item in the list.
     */
    protected open fun onUserClick(user: U, position: Int) {
        // The default only forwards to the view model; initRecyclerView's click lambda hides the
        // keyboard before calling this.
        viewModel.onUserClick(user, position)
    }

    /**
     * Called after the action on user(s) succeeded; shows the undo snack bar if [needShowUndoSnack] is set.
     */
    protected open fun onActionPerformed(users: Map<Int, U>?) {
        // The snack needs a non-empty map and the flag. For example, a map of 3 users shows
        // onMultipleUsersActionText formatted with 3, while a single entry uses that user's name.
        // Undo hands the same map back to viewModel.undoAction.
        if (users != null && users.isNotEmpty() && needShowUndoSnack) {
            val text = if (users.size > 1)
                getString(onMultipleUsersActionText, users.size)
            else
                getString(onUserActionText, users.values.first().name)
            view?.let {
                Snackbar.make(it, text, Snackbar.LENGTH_LONG)
                        .setAction(sns.common.ui.R.string.sns_btn_undo) { viewModel.undoAction(users) }
                        .show()
            }
        }
    }

    /**
     * The three views must be found before the init calls below, because those calls use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateView = view.findViewById(R.id.sns_users_list_multi_state_view)
        recycleView = view.findViewById(R.id.sns_users_list_recycler_view)
        progressBar = view.findViewById(R.id.sns_users_list_progress_bar)
        multiStateView.setOnRefreshListener {
            // Set before onRefresh so that the LOADING state that follows is handled as a refresh
            // by showInitialLoading and not as a full-screen load.
            isRefreshing = true
            viewModel.onRefresh()
        }
        // Without this call, onCreateOptionsMenu is never invoked and the search item never
        // appears.
        setHasOptionsMenu(true)
        initRecyclerView()
        initUsersAction()
        initSearchView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Later code casts activity to AppCompatActivity (action bar, action mode), so any other
        // host is rejected here.
        if (activity !is AppCompatActivity) {
            throw IllegalAccessError("This fragment should be attached to AppCompatActivity")
        }
        // Registered with this fragment as lifecycle owner; showSearch and hideSearch toggle its
        // enabled state.
        requireActivity().onBackPressedDispatcher.addCallback(this, backListener)
    }

    override fun onDestroyView() {
        // Disposes the search subscription from searchWithDelay before the view goes away, because
        // that subscription writes to the adapter and the view model.
        clearDisposables()
        super.onDestroyView()
    }

    /**
     * Home delegates to the activity's back handling and the search item opens search; both return
     * true to mark the event as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
            }
            R.id.menu_search -> {
                showSearch()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_action_mode_search, menu)
        searchMenuItem = menu.findItem(R.id.menu_search)
        searchMenuItem?.isVisible = isSearchEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_users_list, container, false)
    }

    /**
     * Routes activity results into the same handler as dialog dismissal, so either path can
     * confirm the action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onDialogFragmentDismissed(requestCode, resultCode, data)
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the confirm request id together with RESULT_OK performs the action; a cancel or any
        // other request id does nothing.
        if (requestCode == R.id.sns_request_confirm_unblock && resultCode == Activity.RESULT_OK) {
            viewModel.performActionOnSelectedUsers()
        }
    }

    protected open fun showUsersActionDialog(event: LiveDataEvent<List<U>>) {
        // When this yields null, no dialog is built.
        val users = event.contentIfNotHandled
        users?.run {

            val dialog = ModalBuilder(requireActivity()).apply {
                    title = getActionConfirmationText(users)
                    message = getString(actionDialogHint)
                    positiveBtn = getString(getPositiveButtonTextForActionDialog())
                    negativeBtn = getString(sns.common.ui.R.string.sns_cancel)
                    themeStyle = sns.common.ui.R.style.Sns_ModalDialogTheme
            }.build()
            // The request code matches the one checked in onDialogFragmentDismissed, which closes
            // the confirm-then-perform loop.
            dialog.show(requireFragmentManager(), ACTION_DIALOG_TAG, R.id.sns_request_confirm_unblock)
        }
    }

    /**
     * Expects a non-empty list, because with zero users first() throws. Two or more users format
     * the count, and exactly one formats that user's name.
     */
    protected fun getActionConfirmationText(selectedUsers: List<U>): String {
        return if (selectedUsers.size > 1) {
            getString(getMultipleUserActionDialogText(), selectedUsers.size)
        } else {
            getString(getUserActionDialogText(), selectedUsers.first().name)
        }
    }

    private fun initRecyclerView() {
        usersAdapter = UsersAdapter(
                imageLoader,
                { user, index ->
                    KeyboardUtils.hideKeyboard(activity)
                    onUserClick(user, index)
                },
                dateFormatterForListItem,
                descriptionFormatter,
                onLongClickListener,
                diffItemCallback
        )

        mergeAdapter = ConcatAdapter2()
        mergeAdapter.setRootAdapter(usersAdapter)
        // The helper is given the merged adapter, and its retry action calls
        // viewModel.onRetryLoadPage.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(
                requireContext(),
                mergeAdapter
        ) { viewModel.onRetryLoadPage() }

        val recycleViewContext: Context? = context
        recycleView.layoutManager = LinearLayoutManager(recycleViewContext)
        recycleView.adapter = mergeAdapter

        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The theme's divider drawable replaces the default only when the theme supplies one.
        LiveUtils.getDividerDrawableFromTheme(requireContext())?.let { divider.setDrawable(it) }
        recycleView.addItemDecoration(divider)

        recycleView.setHasFixedSize(true)
        // Each emitted list replaces the adapter's contents.
        viewModel.users.observe(viewLifecycleOwner) { users ->
            usersAdapter.submitList(users)
        }

        viewModel.contentState.observe(viewLifecycleOwner) {
            onInitialContentStateChanged(it)
        }

        viewModel.pageLoad.observe(viewLifecycleOwner) {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        }

        // Render config updates are pushed to the adapter as they arrive.
        viewModel.renderConfig.apply {
            observe(viewLifecycleOwner) {
                usersAdapter.setRenderConfig(it)
            }
        }
    }

    private fun initUsersAction() {
        actionMode = DeleteActionMode().apply {
            // A missing theme attribute resolves to 0.
            iconTint = requireContext().resolveColor(R.attr.snsDeleteActionModeIconTint, 0)
            actionModeStatusBarColor = requireContext().resolveColor(R.attr.snsDeleteActionModeStatusBarColor, 0)
            finishListener = { viewModel.onFinishActionMode() }
            // A null item or an unknown item id does nothing.
            actionListener = {
                when (it?.itemId) {
                    R.id.menu_remove -> viewModel.onActionButtonClick()
                    R.id.menu_select_all -> viewModel.changeAllUsersSelection(true)
                    R.id.menu_deselect_all -> viewModel.changeAllUsersSelection(false)
                }
            }
        }
        viewModel.actionModeVisibility.observe(viewLifecycleOwner) {
            onActionModeChanged(it)
        }

        viewModel.actionModeSelectedUsersAmount.observe(viewLifecycleOwner) {
            // A null amount clears the title to an empty string.
            actionMode.title = it?.toString().orEmpty()
        }
        // The view model reports changes by index, and that index is applied to positions in the
        // merged adapter.
        viewModel.updateUsersListener = { _, idx -> mergeAdapter.notifyItemChanged(idx) }

        viewModel.actionOnUsersSuccess.observe(viewLifecycleOwner) { data ->
            onActionPerformed(data)
        }
        viewModel.usersLoad.observe(viewLifecycleOwner) { nst ->
            onUsersLoadChange(nst)
        }
        viewModel.actionOnUsersFailed.observe(viewLifecycleOwner) {
            showRetrySnackBar()
        }
        viewModel.isSelectAllModeActivated.observe(viewLifecycleOwner) { active ->
            onSelectAllModeChanged(active)
        }
        viewModel.isNoOneUserSelected.observe(viewLifecycleOwner) { isNoOneUserSelected ->
            onNoOneSelectedChanged(isNoOneUserSelected)
        }
        viewModel.selectedUsersForAction.observe(viewLifecycleOwner) { selectedUsers ->
            showUsersActionDialog(selectedUsers)
        }
    }

    /**
     * Replaces the action bar's custom view with the search layout. The cast to Toolbar throws if
     * the custom view's parent is anything else. Content insets are zeroed so the search box can
     * fill the bar, and it starts hidden until showSearch runs.
     */
    private fun initSearchView() {
        (activity as AppCompatActivity).apply {
            supportActionBar?.apply {
                setDisplayShowCustomEnabled(true)
                setCustomView(R.layout.sns_search_view)
                val parent = customView?.parent
                (parent as Toolbar).setContentInsetsAbsolute(0, 0)
                search = customView as SnsSearchView
                search.visibility = View.GONE
                search.layoutParams = Toolbar.LayoutParams(
                        Toolbar.LayoutParams.MATCH_PARENT,
                        Toolbar.LayoutParams.MATCH_PARENT
                )
                search.setSearchHint(searchHintString)
                search.setOnSearchHintIconClickListener {
                    hideSearch()
                }
                // Both the hint icon and the close button leave search mode; the close listener
                // returns false.
                search.setOnSearchCloseClickListener {
                    hideSearch()
                    false
                }
                requireContext().apply {
                    val hintColor = resolveColor(R.attr.snsUserSearchHintColor, 0)
                    // The hint colour is applied to every EditText inside the search view, and
                    // only when the attribute resolves to a non-zero colour.
                    if (hintColor != 0) {
                        search.getViewsByType(EditText::class.java).forEach {
                            it.setHintTextColor(hintColor)
                        }
                    }
                }
                // Subscribes only after the search view exists, because the query stream comes
                // from it.
                searchWithDelay()
            }
        }
    }

    /**
     * Mirrors hideSearch. While search is open, the back callback is enabled so back closes search
     * instead of leaving the screen, and the menu item and up button are hidden.
     */
    private fun showSearch() {
        search.showSearchMode()
        backListener.isEnabled = true
        searchMenuItem?.isVisible = false
        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(false)
        }
    }

    private fun hideSearch() {
        search.hideSearchMode()
        backListener.isEnabled = false
        searchMenuItem?.isVisible = true
        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
    }

    /**
     * A null visibility is treated as hidden, which finishes the action mode.
     */
    private fun onActionModeChanged(visible: Boolean?) {
        if (visible == true) {
            actionMode.startActionMode(activity as AppCompatActivity)
        } else {
            actionMode.finishActionMode()
        }
    }

    private fun onInitialContentStateChanged(contentState: UsersListContentState?) {
        when (contentState) {
            UsersListContentState.LOADING -> showInitialLoading()
            UsersListContentState.NO_LOADING -> multiStateView.hideLoading()
            UsersListContentState.CONTENT -> multiStateView.showContent()
            UsersListContentState.EMPTY_DATA -> showEmptyView()
            UsersListContentState.EMPTY_SEARCH_DATA -> showEmptySearchData()
            // The error states reuse the action button to trigger the multi-state view's refresh.
            UsersListContentState.ERROR -> {
                multiStateView.showErrorGeneric()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            UsersListContentState.ERROR_NO_INTERNET -> {
                multiStateView.showErrorNetwork()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            // Null content states are ignored.
            null -> Unit
        }
    }

    private fun onNoOneSelectedChanged(isNoOneSelected: Boolean) {
        actionMode.apply {
            // When nobody is selected, both deselect-all and the delete icon are hidden.
            isDeselectAllVisible = !isNoOneSelected
            changeDeleteIconVisibility(!isNoOneSelected)
        }
    }

    private fun onSelectAllModeChanged(active: Boolean) {
        actionMode.isSelectAllVisible = !active
        // The whole merged list is rebound so that every row redraws its selection state.
        mergeAdapter.notifyDataSetChanged()
    }

    private fun onUsersLoadChange(nst: NetworkState?) {
        // FAILED hides the spinner and offers a retry snack, and a null state leaves the spinner
        // unchanged.
        when (nst?.status) {
            NetworkState.Status.LOADING -> progressBar.visibility = View.VISIBLE
            NetworkState.Status.CANCELED, NetworkState.Status.SUCCESS -> {
                progressBar.visibility = View.GONE
            }
            NetworkState.Status.FAILED -> showActionFail()
            null -> Unit
        }
    }

    /**
     * The current text at subscription time is skipped. Typing that pauses for one second emits
     * once; for example, typing "a" then "ab" quickly yields only "ab". The debounce delivers on
     * RxJava's computation scheduler, so results are moved to the main thread before touching the
     * adapter. A repeat of the previous query is dropped, and the list is cleared before the new
     * filter is set.
     */
    private fun searchWithDelay() {
        disposables += search.queryTextChanges()
                .skipInitialValue()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe {
                    usersAdapter.submitList(null)
                    viewModel.searchFilter = it.toString()
                }
    }


    /**
     * Created as a property initializer, so it already exists when onAttach registers it.
     */
    private val backListener = SimpleBackPressedCallback {
        hideSearch()
    }

    /**
     * Used for a failed users load; the spinner is hidden before the retry snack is shown.
     */
    private fun showActionFail() {
        progressBar.visibility = View.GONE
        showRetrySnackBar()
    }

    private fun showEmptySearchData() {
        multiStateView.showEmptySpecific(VIEW_TYPE_NO_RESULTS)
        multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
        // Any open selection mode is closed when the search finds nobody.
        actionMode.finishActionMode()
    }

    private fun showEmptyView() {
        // While the pull-to-refresh flag is set, an empty result does not replace the current
        // view. The flag is cleared only in showInitialLoading.
        if (isRefreshing) return
        multiStateView.showEmptyGeneric()
        multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
        // The search item is hidden when there is no data to search.
        searchMenuItem?.isVisible = false
        actionMode.finishActionMode()
    }

    private fun showInitialLoading() {
        // A refresh-driven load hides the page retry view and clears the flag instead of showing
        // the full-screen loading state.
        if (isRefreshing) {
            pageLoadRetryViewHelper.hidePageLoadRetryView()
            isRefreshing = false
        } else {
            multiStateView.showLoading()
        }
    }

    private fun showRetrySnackBar() {
        // Shown only while the fragment has a view, and its action calls viewModel.onRetryClicked.
        view?.let {
            Snackbar.make(it, R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.sns_blocked_users_snack_bar_retry) { viewModel.onRetryClicked() }
                    .show()
        }
    }

}
