/*
 * Shows a themed list of blocked users that can be paged, and lets the user select several of them
 * and unblock them through an action mode and a confirmation dialog. The fragment keeps almost no
 * list state of its own. LiveData from the abstract viewModel drives the adapter, the multi-state
 * view, the action mode, the progress bar and the snackbars. Clicks, refreshes, retries and the
 * dialog result call back into the viewModel. initRecyclerView runs before initUnblock, and it
 * creates pageLoadRetryViewHelper before it registers the content-state observer that uses it.
 * Subclasses supply the viewModel and may add a badge click listener or change the unblock
 * message.
 */
package io.wondrous.sns.blockedusers

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.viewId

import io.wondrous.sns.NetworkState
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.adapter.BlockedUserDiffItemCallback
import io.wondrous.sns.blockedusers.adapter.BlockedUsersAdapter
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView

import javax.inject.Inject

import sns.core.R

import unnamed.ConcatAdapter2
import unnamed.KeyboardUtils

abstract class AbsBlockedUsersFragment<T : AbsBlockedUsersFragment<T>> : SnsDaggerFragment<T>() {

    companion object {
        /**
         * The tag names the dialog inside childFragmentManager. The result key links the dialog's
         * result to the listener registered in onViewCreated.
         */
        const val UNBLOCK_USERS_DIALOG_TAG = "absblockedusers:unblock_users_dialog_tag"
        const val UNBLOCK_USERS_RESULT_KEY = "absblockedusers:unblock_users_result_key"
    }

    /**
     * Defaults to null, so the adapter gets no badge handler. The value is read once, when the
     * adapter is built in onViewCreated.
     */
    protected open val bouncerBadgeClickListener: ((userId: String, badgeDescription: String?) -> Unit)? = null

    protected val multiStateView by viewId<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var featureTheme: SnsTheme

    /**
     * Assigned in initRecyclerView, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    protected lateinit var blockedAdapter: BlockedUsersAdapter

    /**
     * Set by pull-to-refresh and cleared by the next LOADING content state. While it is set, that
     * state hides the page retry view instead of covering the list with the full-screen loader.
     */
    private var isRefreshing: Boolean = false

    private lateinit var actionMode: UnblockActionMode

    protected var actionBarDisplayOptions = -1

    abstract val viewModel: AbsBlockedUsersViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cloning the inflater with the wrapped context makes the layout resolve its attributes
        // against featureTheme.
        return inflater.cloneInContext(featureTheme.wrap(requireContext()))
            .inflate(R.layout.sns_fragment_blocked_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.sns_users_list_recycler_view)
        val progressBar: ProgressBar = view.findViewById(R.id.sns_users_list_progress_bar)
        // The flag is set before asking the viewModel to refresh, so it is already in place when
        // the resulting LOADING state arrives.
        multiStateView.setOnRefreshListener {
            isRefreshing = true
            viewModel.onRefresh()
        }
        setHasOptionsMenu(true)
        val mergeAdapter = ConcatAdapter2()
        initRecyclerView(recyclerView, mergeAdapter, multiStateView)
        initUnblock(mergeAdapter, progressBar)
        // The listener is bound to viewLifecycleOwner, so it is removed with the view. Any result
        // other than RESULT_OK, such as a cancel, leaves the selection as it is.
        childFragmentManager.setFragmentResultListener(UNBLOCK_USERS_RESULT_KEY, viewLifecycleOwner) { _, bundle: Bundle ->
            // The dialog reports its positive button as RESULT_OK
            val result = bundle.getInt("KEY_RESULT")
            if (result == Activity.RESULT_OK) {
                viewModel.unblockSelectedUsers()
            }
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView, mergeAdapter: ConcatAdapter2, multiStateView: SnsMultiStateView) {

        blockedAdapter = BlockedUsersAdapter(imageLoader,
            { user, position ->
                KeyboardUtils.hideKeyboard(activity)
                viewModel.onBlockedUserClick(user, position)
            },
            bouncerBadgeClickListener,
            BlockedUserDiffItemCallback()
        )

        // The blocked users adapter is the root of the merged adapter. The retry helper receives
        // that same merged adapter, and the recycler view displays it.
        mergeAdapter.setRootAdapter(blockedAdapter)

        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.onRetryLoadPage()
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AbsBlockedUsersFragment.context)
            adapter = mergeAdapter
            // With change animations off, a row rebound through notifyItemChanged (for example on
            // a selection toggle) redraws in place and does not cross-fade.
            val itemAnimator = itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }

        // submitList hands the new list to the adapter, which compares it against the old one with
        // BlockedUserDiffItemCallback.
        viewModel.blockedUsers.observe(viewLifecycleOwner) {
            blockedAdapter.submitList(it)
        }

        observe(viewModel.pillInfo, viewLifecycleOwner) {
            blockedAdapter.pillInfo = it
        }


        viewModel.contentState.observe(viewLifecycleOwner) {
            onInitialContentStateChanged(it, multiStateView)
        }

        viewModel.pageLoad.observe(viewLifecycleOwner) {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        }
    }

    private fun initUnblock(mergeAdapter: ConcatAdapter2, progressBar: ProgressBar) {

        actionMode = UnblockActionMode()

        actionMode.setIconTint(
            resolveColor(
                requireContext(),
                R.attr.snsDeleteActionModeIconTint,
                0
            )
        )
        // Closing the action mode is reported to the viewModel, so its selection state stays in
        // step with the toolbar.
        actionMode.setFinishListener { viewModel.onFinishActionMode() }
        actionMode.setUnblockListener(::showUnblockDialog)

        viewModel.unblockModeVisibility.observe(viewLifecycleOwner) {
            onUnblockModeChanged(it)
        }

        viewModel.unblockModeSelectedUsersAmount.observe(viewLifecycleOwner) {
            // A null count gives an empty title rather than the text "null".
            actionMode.setTitle(it?.toString() ?: "")
        }

        // The position is notified on the merged adapter. Because the blocked users adapter is its
        // root, that position refers to the same row.
        viewModel.updateBlockedUserListener = { _, position ->
            mergeAdapter.notifyItemChanged(position)
        }

        viewModel.unblockedUsersSuccess.observe(viewLifecycleOwner) {
            onUsersUnblocked(it)
        }

        viewModel.unblockedUsersLoad.observe(viewLifecycleOwner) {
            onUnblockedLoadChanged(it, progressBar)
        }

        viewModel.blockedUsersFailed.observe(viewLifecycleOwner) {
            showRetrySnackBar()
        }
    }

    /**
     * A null state, or any state not listed, falls into the else branch and leaves the view
     * unchanged. Every empty and error state wires its action button to refresh().
     */
    private fun onInitialContentStateChanged(contentState: BlockedUsersContentState?, multiStateView: SnsMultiStateView) {
        when (contentState) {
            BlockedUsersContentState.LOADING -> showInitialLoading(multiStateView)
            BlockedUsersContentState.NO_LOADING -> multiStateView.hideLoading()
            BlockedUsersContentState.CONTENT -> multiStateView.showContent()
            BlockedUsersContentState.EMPTY_DATA ->
                multiStateView.apply {
                    showEmptyGeneric()
                    setActionBtnOnClickListener { refresh() }
                }
            BlockedUsersContentState.EMPTY_SEARCH_DATA ->
                multiStateView.apply {
                    showEmptySpecific(1)
                    setActionBtnOnClickListener { refresh() }
                }
            BlockedUsersContentState.ERROR ->
                multiStateView.apply {
                    showErrorGeneric()
                    setActionBtnOnClickListener { refresh() }
                }
            BlockedUsersContentState.ERROR_NO_INTERNET ->
                multiStateView.apply {
                    showErrorNetwork()
                    setActionBtnOnClickListener { refresh() }
                }
            else -> {}
        }
    }

    /**
     * Starting the action mode requires the host activity to be an AppCompatActivity, otherwise
     * the cast throws. The status bar colour is resolved from the theme and falls back to 0.
     */
    private fun onUnblockModeChanged(isUnblockModeVisible: Boolean) {
        if (isUnblockModeVisible) {
            actionMode.startActionMode(
                activity as AppCompatActivity,
                resolveColor(
                    requireContext(),
                    R.attr.snsDeleteActionModeStatusBarColor,
                    0
                )
            )
        } else {
            actionMode.finishActionMode()
        }
    }

    /**
     * A null or empty map shows nothing. Three users produce the plural text with the count 3. A
     * single user produces the singular text with that user's fullName.
     */
    protected open fun onUsersUnblocked(unblockedUsers: Map<Int, SnsBlockedUser>?) {
        if (!unblockedUsers.isNullOrEmpty()) {
            val text = if (unblockedUsers.size > 1) {
                getString(R.string.sns_blocked_users_unblock_undo_multiple, unblockedUsers.size)
            } else {
                getString(R.string.sns_blocked_users_unblock_undo_single, unblockedUsers.values.first().fullName)
            }
            Snackbar.make(requireView(), text, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * A null state leaves the progress bar as it is. A FAILED state hides the bar and offers a
     * retry, while SUCCESS and CANCELED only hide it.
     */
    private fun onUnblockedLoadChanged(unblockedUsersResult: NetworkState?, progressBar: ProgressBar) {
        when (unblockedUsersResult?.status) {
            NetworkState.Status.LOADING -> progressBar.visibility = View.VISIBLE
            NetworkState.Status.SUCCESS, NetworkState.Status.CANCELED -> progressBar.visibility = View.GONE
            NetworkState.Status.FAILED -> showUnblockFail(progressBar)
            else -> {}
        }
    }

    /**
     * Example: the user pulls to refresh, the viewModel emits LOADING, the retry view is hidden
     * and the flag is reset. A later LOADING state that does not come from a refresh shows the
     * full loader.
     */
    private fun showInitialLoading(multiStateView: SnsMultiStateView) {
        if (isRefreshing) {
            pageLoadRetryViewHelper.hidePageLoadRetryView()
            isRefreshing = false
        } else {
            multiStateView.showLoading()
        }
    }

    /**
     * The same snackbar serves both failed list loads and failed unblocks. Its action calls
     * onRetryClicked.
     */
    private fun showRetrySnackBar() {
        Snackbar.make(requireView(), R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_LONG)
            .setAction(R.string.sns_blocked_users_snack_bar_retry) { viewModel.onRetryClicked() }
            .show()
    }

    private fun showUnblockDialog() {
        // If the list has no value yet, no dialog is shown. With two users selected, the body uses
        // the plural text with the count 2.
        val selectedUsers = viewModel.blockedUsers.value?.filter { it.isSelected } ?: return
        val text = if (selectedUsers.size > 1) {
            getString(R.string.sns_blocked_users_unblock_dialog_body, selectedUsers.size)
        } else {
            getString(R.string.sns_blocked_user_unblock_dialog_body, selectedUsers.first().fullName)
        }

        // The dialog sends its result under UNBLOCK_USERS_RESULT_KEY to childFragmentManager,
        // where the listener from onViewCreated unblocks the users on the positive button.
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_blocked_users_unblock_dialog_title)
            .setMessage(text)
            .setNegativeButton(sns.common.ui.R.string.sns_cancel)
            .setPositiveButton(R.string.sns_blocked_users_unblock_dialog_confirmation)
            .setResultKey(UNBLOCK_USERS_RESULT_KEY)
            .create()
            .show(childFragmentManager, UNBLOCK_USERS_DIALOG_TAG)
    }

    /**
     * The progress bar is hidden before the retry snackbar appears, so the failure does not leave
     * a spinner running.
     */
    private fun showUnblockFail(progressBar: ProgressBar)  {
        progressBar.visibility = View.GONE
        showRetrySnackBar()
    }
}
