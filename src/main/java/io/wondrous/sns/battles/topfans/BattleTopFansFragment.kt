/*
 * Shows a battle's top fans as a list and opens a mini profile when a fan row is tapped.
 * Dependencies are injected in onCreate. onViewCreated sets up the multi-state view, builds the
 * adapter chain, and then pushes the view model's list data, location flag, current user id and
 * follow results into the adapter. Follow taps and the user's diamond balance go to a second view
 * model that the module scopes to the host activity, so any fragment in that activity sees the
 * same instance. Content errors close the enclosing bottom sheet.
 */
package io.wondrous.sns.battles.topfans

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meetme.util.android.viewId
import com.meetme.util.android.os.toParcelableDataArgs
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.UserDiamondBalance
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.adapters.FansAdapter
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.MiniProfileViewManager

import javax.inject.Inject

import unnamed.ConcatAdapter2

class BattleTopFansFragment : SnsFragment() {

    companion object {
        @JvmStatic
        fun newInstance(battleTopFansArgs: BattleTopFansArgs): BattleTopFansFragment =
                BattleTopFansFragment().apply {
                    // The args are read back from these arguments by
                    // BattleTopFansModule.providesBroadcastArgs through requireArguments, so a
                    // fragment created without newInstance fails during injection.
                    arguments = battleTopFansArgs.toParcelableDataArgs()
                }
        private const val TAG = "BattleTopFansFragment"
    }

    private val multiStateView: SnsMultiStateView by viewId(sns.battles.res.R.id.sns_battle_top_fans_multi_state_view)
    private val recyclerView: RecyclerView by viewId(sns.battles.res.R.id.sns_battle_top_fans_list)

    @ViewModel
    @Inject
    lateinit var viewModel: BattleTopFansViewModel

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var args: BattleTopFansArgs

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Set only in initRecyclerView. The observers that use it are registered after that call.
     */
    private lateinit var adapter: FansAdapter

    /**
     * Only read inside a pageLoadState callback. LiveData delivers that callback once the view
     * lifecycle is started, which is after initRecyclerView has run.
     */
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    @ViewModel
    @Inject
    lateinit var sharedAmountViewModel: BattleTopFansDiamondBalanceViewModel

    private fun initRecyclerView() {
        // Row taps go to viewModel, which later emits clickedItemParams for openProfile. Follow
        // taps go to the activity-scoped sharedAmountViewModel.
        val fansAdapter = object : FansAdapter.FanClickedCallback {
            override fun onFanRowClicked(details: SnsUserDetails) {
                viewModel.onItemClicked(details)
            }

            override fun onFollowClicked(userId: String, isFollowing: Boolean) {
                sharedAmountViewModel.onFollowUpdate(FollowData(userId, isFollowing))
            }
        }
        adapter = FansAdapter(imageLoader, args.colors, fansAdapter).apply {
            // Follow buttons are always shown on this screen.
            updateIsFollowEnabledConfig(true)
        }
        // PageLoadRetryViewHelper is given the concat adapter rather than the fans adapter. Its
        // retry action calls viewModel.retryLoadPage.
        val concatAdapter = ConcatAdapter2()
        concatAdapter.addAdapter(adapter)
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), concatAdapter) { viewModel.retryLoadPage() }
        recyclerView.adapter = concatAdapter
    }

    private fun onContentStateChanged(state: ContentState?) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "state changed $state")
        }
        // A null state falls through to the else branch and changes nothing.
        when (state) {
            ContentState.LOADING -> multiStateView.showLoading()
            ContentState.NO_LOADING -> multiStateView.hideLoading()
            ContentState.CONTENT -> multiStateView.showContent()
            ContentState.EMPTY_DATA -> {
                multiStateView.showEmptyGeneric()
                // The empty view's action button re-triggers a refresh of the multi-state view.
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            ContentState.ERROR_NO_CONNECTION,
            ContentState.ERROR -> {
                (parentFragment as? BottomSheetDialogFragment)?.dismiss()
            }
            else -> Unit
        }
    }

    private fun openProfile(item: MiniProfileParams) {
        // Only userId and isOwnProfile come from the params. Every other option is passed as null
        // or false.
        val miniProfileFragment = miniProfileManager.create(
            item.userId,
            null,
            null,
            null,
            false,
            false,
            false,
            item.isOwnProfile,
            null,
            null,
            false,
            false,
            null
        )
        miniProfileFragment.show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the @Inject fields are already set when the
        // base class's onCreate runs.
        snsFragmentComponent().battleTopFansComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(sns.battles.res.R.layout.sns_battle_top_fans, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is disabled, but the refresh listener is still wired to
        // viewModel.refresh.
        multiStateView.enableRefreshing(false)
        multiStateView.enableNestedScroll(true)
        multiStateView.setOnRefreshListener { viewModel.refresh() }
        viewModel.contentState.observe(viewLifecycleOwner, ::onContentStateChanged)
        viewModel.pageLoadState.observe(viewLifecycleOwner) {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        }
        initRecyclerView()

        observe(viewModel.isLocationDisplayEnabled, viewLifecycleOwner) { isEnabled -> adapter.updateLocationConfig(isEnabled) }
        // A failed follow calls onFollowUpdated with the user id, just as a successful follow does
        // in the observer below.
        observe(sharedAmountViewModel.newFollowError, viewLifecycleOwner) { adapter.onFollowUpdated(it.userId) }
        observe(viewModel.currentUserId, viewLifecycleOwner) { adapter.onCurrentUserIdUpdate(it) }

        observe(viewModel.clickedItemParams, viewLifecycleOwner, ::openProfile)
        // The balance is forwarded to the activity-scoped view model, where other fragments of the
        // same activity can read it.
        observe(viewModel.userDiamondBalance, viewLifecycleOwner) { balance: UserDiamondBalance ->
            sharedAmountViewModel.onNewAmount(balance)
        }
        viewModel.data.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        observe(sharedAmountViewModel.newFollowData) { adapter.onFollowUpdated(it.userId) }
    }
}
