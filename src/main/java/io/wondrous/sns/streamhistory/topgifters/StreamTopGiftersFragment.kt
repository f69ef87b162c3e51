/*
 * Shows a bottom sheet listing the top gifters of one broadcast, backed by an injected view model.
 * The broadcast id goes into the arguments in newInstance, and onViewCreated reads it back and
 * hands it to the view model before any observer is registered. The list, its wrapping adapter and
 * the page retry helper are built only when the location display flag arrives. Tapping a gifter
 * opens a mini profile, and follow toggles made there come back as a fragment result that is
 * forwarded to the view model.
 */
package io.wondrous.sns.streamhistory.topgifters

import com.meetme.util.androidx.lifecycle.observe
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsTopGifter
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

class StreamTopGiftersFragment : UserListBottomSheetFragment<StreamTopGiftersFragment>() {

    companion object {

        @VisibleForTesting
        const val ARG_BROADCAST_ID = "broadcast_id"

        @JvmStatic
        fun newInstance(broadcastId: String): StreamTopGiftersFragment {
            return StreamTopGiftersFragment().apply {
                // The id is read back under the same key in onViewCreated, so both places must use
                // ARG_BROADCAST_ID.
                arguments = BundleHelper.Builder()
                    .putString(ARG_BROADCAST_ID, broadcastId)
                    .build()
            }
        }
    
        @JvmStatic
        fun showDialog(fragment: Fragment, broadcastId: String) {
            val tag = StreamTopGiftersFragment::class.java.simpleName
            // Looking up the tag first keeps a second sheet from stacking on top of an open one,
            // for example after a double tap.
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                newInstance(broadcastId).show(fragment.childFragmentManager, tag)
            }
        }
    }   

    @Inject
    lateinit var imageLoader: SnsImageLoader
    
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    
    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager
    
    /**
     * The factory is injected, so the view model can only be resolved after injection, which
     * happens before onViewCreated first touches it.
     */
    private val viewModel by viewModels<StreamTopGiftersViewModel> { viewModelFactory }
    private lateinit var mergeAdapter: ConcatAdapter2
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper
    private lateinit var adapter: StreamTopGiftersAdapter
    
    override val titleRes: Int = R.string.sns_stream_history_top_gifters

    override fun createInjector(): SnsInjector<StreamTopGiftersFragment> {
        return SnsInjector { snsComponent().streamOverviewComponent().inject(it) }
    }

    private fun initRecycleView(view: View, locationDisplayEnabled: Boolean) {
        // Each emission of the location flag replaces the adapter, the merge adapter and the retry
        // helper with new instances built for that flag value.
        adapter = StreamTopGiftersAdapter(imageLoader, locationDisplayEnabled) {
            openProfile(it)
        }

        mergeAdapter = ConcatAdapter2().apply {
            setRootAdapter(this@StreamTopGiftersFragment.adapter)
        }

        // The retry action here calls retryLoadPage, while onTryAgainClick calls refresh instead.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retryLoadPage()
        }

        view.findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).apply {
            adapter = mergeAdapter
            // Inside apply, a bare adapter would mean RecyclerView.adapter, so the qualified this@
            // form is needed to reach the gifter adapter.
            viewModel.data.observe(viewLifecycleOwner) {
                this@StreamTopGiftersFragment.adapter.submitList(it)
            }
        }
    }

    private fun openProfile(item: SnsTopGifter) {
        // Only the gifter's userId varies; every other argument is a fixed constant or null.
        miniProfileManager.create(
            item.userId, null, null, null, false, false, false, true, false, true, false, null, null,
            false, false, null
        ).show(this)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val theme = SnsFeatureTheme(
            R.attr.snsStreamTopGiftersMainFragmentStyle,
            R.style.Sns_MultiStateView_StreamTopGifters
        )
        // Cloning the inflater with the themed context makes the views inflated by super pick up
        // the top gifters style.
        val wrapped = inflater.cloneInContext(theme.wrap(requireContext()))

        return super.onCreateView(wrapped, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val broadcastId = arguments?.getString(ARG_BROADCAST_ID)

        // Without an id there is nothing to load, so the sheet closes before the view model or any
        // observer is touched.
        if (broadcastId == null) {
            dismiss()
            return
        }

        viewModel.broadcastId = broadcastId

        viewModel.contentState.observe(viewLifecycleOwner) {
            onContentStateChanged(it)
        }

        viewModel.pageLoadState.observe(viewLifecycleOwner) {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        }
        
        // The list is (re)built once the location display setting is known
        viewModel.getLocationDisplayEnabled().observe(viewLifecycleOwner) {
            initRecycleView(view, it)
        }

        // The emitted value is ignored; every emission shows the same short toast.
        viewModel.userFavorited.observe(viewLifecycleOwner) {
            ToastHelper.show(requireContext(), R.string.sns_favorites_added, Toast.LENGTH_SHORT)
        }

        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            val profileResult: UserProfileResult? = bundle.getParcelable("com.meetme.intent.extra.profileIntentResult")
            if (profileResult != null) {
                viewModel.onFavoriteChange(profileResult)
            }
        }
    }
    
    /**
     * This is the base sheet's try-again hook, and it reloads through refresh.
     */
    override fun onTryAgainClick() {
        viewModel.refresh()
    }
    
}
