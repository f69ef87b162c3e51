/*
 * Shows a bottom sheet that lists the viewers of one broadcast. The broadcast id travels in the
 * fragment arguments and is handed to the view model, which supplies the list data, the content
 * and page load states, favorite events and a location display flag. The list adapter and retry
 * helper are built only after the location flag is delivered. Tapping a viewer opens a mini
 * profile. A follow toggle result that comes back through the fragment result API is passed on to
 * the view model.
 */
package io.wondrous.sns.streamhistory.viewers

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
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.UserListBottomSheetFragment
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.util.MiniProfileViewManager

import javax.inject.Inject

import unnamed.BundleHelper
import unnamed.ConcatAdapter2
import unnamed.ToastHelper

class StreamViewersFragment : UserListBottomSheetFragment<StreamViewersFragment>() {

    companion object {

        const val TAG = "StreamViewersFragment"

        private const val ARG_BROADCAST_ID = "broadcast_id"

        /**
         * A null id is stored as is, and onViewCreated then finds no id and dismisses the sheet.
         */
        @JvmStatic
        fun newInstance(broadcastId: String?): StreamViewersFragment {
            val args = BundleHelper.Builder()
                .putString(ARG_BROADCAST_ID, broadcastId)
                .build()
            return StreamViewersFragment().apply {
                arguments = args
            }
        }

        @JvmStatic
        fun showDialog(fragment: Fragment, broadcastId: String) {
            val fragmentName = StreamViewersFragment::class.java.simpleName
            // The tag is the class's simple name, so calling this again while a sheet is attached
            // to that fragment's child manager shows nothing new.
            if (fragment.childFragmentManager.findFragmentByTag(fragmentName) == null) {
                newInstance(broadcastId).show(fragment.childFragmentManager, fragmentName)
            }
        }
    }

    /**
     * These three are assigned only in initRecyclerView, so reading any of them before the
     * location flag arrives throws.
     */
    private lateinit var adapter: StreamViewersAdapter
    private lateinit var mergeAdapter: ConcatAdapter2
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to this fragment and created lazily with the injected factory, so
     * injection must finish before the first access.
     */
    private val viewModel: StreamViewersViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    override val titleRes: Int = sns.core.R.string.sns_viewers

    override fun createInjector(): SnsInjector<StreamViewersFragment> {
        return SnsInjector { snsComponent().streamOverviewComponent().inject(it) }
    }

    /**
     * The viewers adapter is wrapped in a concat adapter, and the retry helper gets that wrapper.
     * The helper's callback retries the failed page. Each emission of the location flag builds new
     * adapters and attaches them again.
     */
    private fun initRecyclerView(view: View, locationDisplayEnabled: Boolean) {
        adapter = StreamViewersAdapter(
            imageLoader,
            locationDisplayEnabled,
            ::openProfile
        )

        mergeAdapter = ConcatAdapter2()
        mergeAdapter.addAdapter(adapter)
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retryLoadPage()
        }

        view.findViewById<RecyclerView>(sns.core.R.id.sns_stream_user_recycler_view).adapter = mergeAdapter
        viewModel.data.observe(viewLifecycleOwner) { viewers ->
            adapter.submitList(viewers)
        }
    }

    private fun openProfile(item: SnsViewer) {
        // The mini profile is keyed by the tapped viewer's user id and this source label. The
        // remaining arguments are fixed positional flags.
        miniProfileManager.create(
            item.userId,
            "miniprofile_via_stream_viewers_list",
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
            null,
        ).show(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val theme = SnsFeatureTheme(
            sns.core.R.attr.snsStreamViewersMainFragmentStyle,
            sns.core.R.style.Sns_MultiStateView_StreamViewersFragment
        )
        val context = requireContext()
        // The inflater is cloned on a context wrapped with the stream viewers style, so the base
        // layout inflates with that theme.
        val inflaterWithTheme = inflater.cloneInContext(theme.wrap(context))
        return super.onCreateView(inflaterWithTheme, container, savedInstanceState)
    }

    override fun onTryAgainClick() {
        // This reloads the whole list, unlike the retry helper, which retries only the failed
        // page.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no id, the sheet is dismissed and the method returns before any observer is
        // registered.
        val broadcastId = arguments?.getString(ARG_BROADCAST_ID) ?: run {
            dismiss()
            return
        }
        viewModel.broadcastId = broadcastId

        viewModel.contentState.observe(viewLifecycleOwner, ::onContentStateChanged)
        // The helper is created later in initRecyclerView, so it is read on each emission
        viewModel.pageLoadState.observe(viewLifecycleOwner) { state ->
            pageLoadRetryViewHelper.onPageStateChanged(state)
        }
        // Each favorite event shows a short confirmation toast.
        observe(viewModel.userFavorited) {
            ToastHelper.show(requireContext(), sns.core.R.string.sns_favorites_added, Toast.LENGTH_SHORT)
        }

        observe(viewModel.getLocationDisplayEnabled(), viewLifecycleOwner) {
            initRecyclerView(view, it)
        }

        // The result is read under a fixed extra key, and a missing result is ignored.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            val result = bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
            if (result != null) {
                viewModel.onFavoriteChange(result)
            }
        }
    }
}
