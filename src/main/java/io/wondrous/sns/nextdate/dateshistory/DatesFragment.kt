/*
 * Shows the user's dates history as a list backed by DatesViewModel. The view model's LiveData
 * streams drive the list contents, the screen state (loading, empty, error or content), the paging
 * retry rows and the toasts. The list adapter is wrapped in a ConcatAdapter2, and that wrapper is
 * what the RecyclerView and PageLoadRetryViewHelper receive. A long press opens a yes/no dialog
 * whose result comes back through onActivityResult with the date user's id, which is then passed
 * to viewModel.deleteDate. A pull-to-refresh sets isRefreshing, so the next LOADING state clears
 * the retry row instead of showing the full-screen loader.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.MiniProfileViewManager
import javax.inject.Inject
import sns.common.ui.R as CommonR
import sns.core.R
import unnamed.ConcatAdapter2
import unnamed.ToastHelper

class DatesFragment : SnsDaggerFragment<DatesFragment>() {

    companion object {
        const val TAG = "DatesFragment"

        private const val DELETE_DATE_DIALOG_TAG = "delete_date"
        /**
         * The dialog's result intent is written under this key in showDeleteDateDialog and read
         * back under it in onActivityResult, so both ends must share this constant.
         */
        private const val DATE_USER_ID_EXTRA = "date_game_id"

        @JvmStatic
        fun newInstance(): DatesFragment {
            return DatesFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private val viewModel: DatesViewModel by viewModels<DatesViewModel> { viewModelFactory }

    private val recyclerView: RecyclerView by viewId(R.id.sns_next_date_dates_recycler_view)
    private val multiStateView: SnsMultiStateView by viewId(R.id.sns_next_date_dates_multi_state_view)

    private lateinit var adapter: DatesAdapter

    private lateinit var mergeAdapter: ConcatAdapter2
    /**
     * Set only by the refresh listener and reset by the next showLoading call, so it affects
     * exactly one LOADING state.
     */
    private var isRefreshing: Boolean = false
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_next_date_dates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.contentState.observe(viewLifecycleOwner) { onContentStateChanged(it) }
        // These observers use pageLoadRetryViewHelper and adapter before initRecyclerView assigns
        // them. This works because LiveData delivers only once the view lifecycle reaches STARTED,
        // which comes after onViewCreated returns, so initRecyclerView must stay inside this
        // method.
        viewModel.pageLoadState.observe(viewLifecycleOwner) { pageLoadRetryViewHelper.onPageStateChanged(it) }
        viewModel.videoCallFeatureEnabled.observe(viewLifecycleOwner) { adapter.isVideoCallEnabled = it }
        viewModel.deleteDateEnabled.observe(viewLifecycleOwner) { adapter.isDeleteDateEnabled = it }
        viewModel.deleteDateError.observe(viewLifecycleOwner) {
            ToastHelper.showToast(requireContext(), CommonR.string.sns_error_unexpected)
        }
        // Carries the removed participant's name for the toast; null values are skipped.
        viewModel.deleteDateSuccess.observe(viewLifecycleOwner) {
            it?.let { showSuccessfulDeleteMessage(it) }
        }

        initRecyclerView()

        multiStateView.setOnRefreshListener {
            isRefreshing = true
            viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        // Removes any open delete confirmation, found by its tag, before the view is torn down.
        FragmentUtils.dismissDialog(requireFragmentManager(), DELETE_DATE_DIALOG_TAG)
        super.onDestroyView()
    }

    override fun createInjector(): SnsInjector<DatesFragment> =
            SnsInjector { snsComponent().nextDateComponent().inject(it) }

    private fun initRecyclerView() {
        adapter = DatesAdapter(imageLoader, object : DatesAdapter.OnItemClickListener {
            override fun onItemClicked(item: SnsDateUser) {
                openProfile(item)
            }

            override fun onVideoButtonClicked(item: SnsDateUser) {
                startActivity(appSpecifics.getVideoCallActivityIntent(requireContext(), item.userId, null))
            }

            // Returning true marks the long press as consumed.
            override fun onItemLongClicked(data: SnsDateData): Boolean {
                showDeleteDateDialog(data)
                return true
            }
        })

        mergeAdapter = ConcatAdapter2().apply {
            setRootAdapter(adapter)
        }

        // The retry callback asks the view model to reload the failed page; the helper is given
        // mergeAdapter rather than the list adapter itself.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) { viewModel.retryLoadPage() }

        recyclerView.adapter = mergeAdapter
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        viewModel.data.observe(viewLifecycleOwner) { dateItems ->
            adapter.submitList(dateItems)
        }

        observe(viewModel.renderConfig) {
            adapter.renderConfig = it
        }

        observe(viewModel.userFavorited) {
            ToastHelper.showToast(requireContext(), R.string.sns_favorites_added, Toast.LENGTH_SHORT)
        }

        // Listen to the follow/unfollow result
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            val result: UserProfileResult? = bundle.getParcelable("com.meetme.intent.extra.profileIntentResult");
            // A bundle without a profile result is ignored; otherwise the view model updates
            // favorite state from the follow toggle.
            if (result != null) {
                viewModel.onFavoriteChange(result)
            }
        }
    }

    private fun onContentStateChanged(state: ContentState?) {
        // A null state and any state not listed fall into the empty else branch and change
        // nothing.
        when (state) {
            ContentState.LOADING -> showLoading()
            ContentState.NO_LOADING -> multiStateView.hideLoading()
            ContentState.CONTENT -> multiStateView.showContent()
            ContentState.EMPTY_DATA -> {
                multiStateView.showEmptyGeneric()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            ContentState.ERROR -> {
                multiStateView.showErrorGeneric()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            ContentState.ERROR_NO_CONNECTION -> {
                multiStateView.showErrorNetwork()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            else -> {}
        }
    }

    private fun openProfile(item: SnsDateUser) {
        miniProfileManager.create(item.userId, null, null, null, false, false, false, true, false, true, false,
                null, null, false, false, null)
                .show(this)
    }

    private fun showDeleteDateDialog(data: SnsDateData) {
        // The dialog is shown with request code sns_request_next_date_delete_date, and the user's
        // id is added to its result intent after show. For example, a long press on a date with
        // userId "u1" followed by "Yes" returns RESULT_OK with extra "u1", which leads to
        // deleteDate("u1").
        SimpleDialogFragment.Builder()
                .setMessage(getString(R.string.sns_next_date_delete_date_message, data.userInfo.fullName))
                .setPositiveButton(CommonR.string.sns_btn_yes)
                .setNegativeButton(CommonR.string.sns_btn_no)
                .show(parentFragmentManager, DELETE_DATE_DIALOG_TAG, R.id.sns_request_next_date_delete_date)
                .resultIntent
                .putExtra(DATE_USER_ID_EXTRA, data.userInfo.userId)
    }

    private fun showSuccessfulDeleteMessage(participantName: String) {
        ToastHelper.showToast(requireContext(),
                getString(R.string.sns_next_date_delete_successful_message,
                        participantName))
    }

    private fun showLoading() {
        // With isRefreshing true, one LOADING state only hides the retry view and resets the flag.
        // With it false, the full loading view is shown.
        if (isRefreshing) {
            isRefreshing = false
            pageLoadRetryViewHelper.hidePageLoadRetryView()
        } else {
            multiStateView.showLoading()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Only a confirmed dialog that returns an intent and a non-null id triggers a delete;
            // "No" or a dismissal leaves the list unchanged.
            R.id.sns_request_next_date_delete_date -> if (resultCode == Activity.RESULT_OK && intent != null) {
                val date = intent.getStringExtra(DATE_USER_ID_EXTRA)
                if (date != null) {
                    viewModel.deleteDate(date)
                }
            }
        }
    }
}
