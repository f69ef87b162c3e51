/*
 * Shows a broadcast's viewer list in a bottom sheet by hosting a FansTabFragment. show puts the
 * broadcast and streamer ids into the arguments, and onAttach injects a view model whose module
 * reads those same arguments back. onViewCreated then observes the view model's AllViewersData and
 * adds the child list fragment once.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.ui.FansTabFragment
import javax.inject.Inject
import sns.core.R
import unnamed.BundleHelper

class BroadcastEndViewerAllViewersDialog : SnsBottomSheetDialogFragment() {

    companion object {
        /**
         * Tag of the hosted list fragment, used both to add it and to detect that it is already
         * there.
         */
        private const val FRAGMENT_ALL_VIEWERS = "fragments:all_viewers"
        /**
         * Public because the Dagger module reads the arguments back by these keys, so both sides
         * must use the same names.
         */
        const val ARG_STREAMER_ID = "arg_streamer_id"
        const val ARG_BROADCAST_ID = "arg_broadcast_id"

        @JvmStatic
        private fun createInstance(broadcastId: String, @TmgUserId streamerId: String) = BroadcastEndViewerAllViewersDialog().apply {
            arguments = BundleHelper.builder()
                .putString(ARG_BROADCAST_ID, broadcastId)
                .putString(ARG_STREAMER_ID, streamerId)
                .build()
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, broadcastId: String, @TmgUserId streamerId: String) {
            createInstance(broadcastId, streamerId).show(fragmentManager, BroadcastEndViewerAllViewersDialog::class.java.simpleName)
        }
    }

    @Inject
    @ViewModel
    lateinit var viewModel: BroadcastEndViewerAllViewersViewModel

    override fun onAttach(context: Context) {
        // Must run before onViewCreated reads the lateinit viewModel; the providers read this
        // fragment's arguments, so show must already have set them.
        fragmentComponent().broadcastEndViewerAllViewersComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_broadcast_end_viewer_all_viewers_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.allViewersData, block = ::showFans)
    }

    private fun showFans(data: AllViewersData) {
        // Skips the add when a fragment with this tag already exists, for example one restored by
        // the child manager after recreation while the data is emitted again, so the list is not
        // added twice.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_ALL_VIEWERS) == null) {
            val fansTabFragment = FansTabFragment.newInstance(
                data.streamerId,
                "miniprofile_via_streamer_profile_top_fans",
                0,
                0L,
                0L,
                data.broadcastId,
                false,
                true,
                false
            )
            childFragmentManager.beginTransaction()
                .add(R.id.sns_all_viewers_container, fansTabFragment, FRAGMENT_ALL_VIEWERS)
                .commit()
        }
    }
}
