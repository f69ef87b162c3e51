/*
 * Shows a bottom sheet listing the new fans from one broadcast, whose id comes from the fragment
 * arguments. The view model, built by the injected factory, supplies the content state, paging
 * state and list data, which the fragment observes for the life of its view. The fans adapter sits
 * inside a concatenating adapter so that a page-load retry row can appear with it. Tapping a fan
 * opens a mini profile, and follow results sent back as fragment results go to the view model,
 * which reports a new favorite with a toast.
 */
package io.wondrous.sns.streamhistory.newfans

import com.meetme.util.androidx.lifecycle.observe
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.util.MiniProfileViewManager
import javax.inject.Inject
import sns.core.R
import unnamed.BundleHelper
import unnamed.ConcatAdapter2
import unnamed.ToastHelper

class StreamNewFansFragment : UserListBottomSheetFragment<StreamNewFansFragment>() {

    override val titleRes = R.string.sns_stream_history_new_fans

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private lateinit var adapter: StreamNewFansAdapter
    private lateinit var mergeAdapter: ConcatAdapter2

    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    private val viewModel by viewModels<StreamNewFansViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned with a themed context, so the base sheet's layout is inflated
        // with the new-fans style attribute and its fallback style.
        return inflater.cloneInContext(
            SnsFeatureTheme(
                R.attr.snsStreamNewFansMainFragmentStyle,
                R.style.Sns_MultiStateView_StreamNewFansFragment
            ).wrap(requireContext())
        ).run {
            super.onCreateView(this, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no broadcast id, for example when newInstance was given null, nothing can load, so
        // the sheet dismisses itself and returns before any observer is registered.
        arguments?.getString("broadcast_id")?.let {
            viewModel.broadcastId = it
        } ?: run {
            dismiss()
            return
        }

        viewModel.contentState.observe(viewLifecycleOwner) { onContentStateChanged(it) }
        viewModel.pageLoadState.observe(viewLifecycleOwner) { pageLoadRetryViewHelper.onPageStateChanged(it) }

        viewModel.userFavorited.observe(viewLifecycleOwner) {
            ToastHelper.show(requireContext(), R.string.sns_favorites_added, Toast.LENGTH_SHORT)
        }

        // The list is set up once it is known whether fan locations may be shown
        viewModel.getLocationDisplayEnabled().observe(viewLifecycleOwner) {
            // The adapter takes the flag at construction, so the list is set up again each time
            // the flag emits.
            initRecycleView(view, it)
        }
    }

    private fun initRecycleView(view: View, locationDisplayEnabled: Boolean) {
        adapter = StreamNewFansAdapter(imageLoader, locationDisplayEnabled) { openProfile(it) }
        mergeAdapter = ConcatAdapter2()
        // The retry helper below wraps this merge adapter, so retry and loading rows show up
        // alongside the fan rows.
        mergeAdapter.setRootAdapter(adapter)
        pageLoadRetryViewHelper =
            PageLoadRetryViewHelper(requireContext(), mergeAdapter, viewModel::retryLoadPage)
        view.findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).adapter = mergeAdapter
        // Earlier observers are removed first so that repeated setups do not stack up, and each
        // list emission reaches only the newest adapter.
        viewModel.data.removeObservers(viewLifecycleOwner)
        viewModel.data.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // Each setup registers under the same request key, so a later registration replaces the
        // earlier one. A bundle without the profile result is ignored.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
                ?.let(viewModel::onFavoriteChange)
        }
    }


    /**
     * The try-again button reloads the data through the view model's refresh rather than retrying
     * a single page.
     */
    override fun onTryAgainClick() {
        viewModel.refresh()
    }

    private fun openProfile(item: SnsStreamNewFanData) {
        // Only the fan's user id varies here, and all other arguments are fixed for every fan
        // shown from this list.
        miniProfileManager.create(
            item.userId,
            null,
            null,
            null,
            false,
            false,
            false,
            true,
            false,
            true,
            false,
            null,
            null,
            false,
            false,
            null
        ).show(this)
    }

    /**
     * The lazily created view model reads viewModelFactory on first access, so this injection must
     * run before onViewCreated uses the view model.
     */
    override fun createInjector(): SnsInjector<StreamNewFansFragment> = SnsInjector {
        snsComponent().streamOverviewComponent().inject(it)
    }

    companion object {
        const val TAG = "StreamNewFansFragment"
        /**
         * This key matches the literal that onViewCreated reads.
         */
        private const val ARG_BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String?) = StreamNewFansFragment().apply {
            arguments = BundleHelper.Builder().putString(ARG_BROADCAST_ID, broadcastId).build()
        }

        @JvmStatic
        fun showDialog(fragment: Fragment, broadcastId: String) {
            // Checking for this tag first means that a second call, made while a sheet is already
            // in the child fragment manager, shows nothing new.
            val tag = StreamNewFansFragment::class.java.simpleName
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId).show(fragment.childFragmentManager, tag)
            }
        }
    }
}
