/*
 * Shows the subscription tools inside a bottom sheet dialog. showSingle adds at most one sheet
 * under its tag, and onAttach injects the theme that the base class reads through snsTheme.
 * onCreateView builds an empty container, and onViewCreated places StreamerSubToolsFragment into
 * it with the source argument.
 */
package sns.live.subs.tools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import javax.inject.Inject
import sns.live.subs.R
import sns.live.subs.component

/**
 * The streamer's subscription tools in a bottom sheet (opened from the stream).
 */
class StreamerSubToolsBottomSheetFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "StreamerSubToolsBottomSheetFragment"
        private const val ARG_SOURCE = "source"

        /**
         * The tag check keeps repeated calls from stacking a second sheet while one is already
         * added.
         */
        fun showSingle(fm: FragmentManager, source: String) {
            if (fm.findFragmentByTag(TAG) == null) {
                StreamerSubToolsBottomSheetFragment().apply {
                    arguments = bundleOf(ARG_SOURCE to source)
                }.show(fm, TAG)
            }
        }
    }

    /**
     * Nullable and settable so injection can fill it after construction; before onAttach, snsTheme
     * returns null.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    /**
     * Injection runs before super.onAttach so injectedTheme is already set when the base class
     * attaches.
     */
    override fun onAttach(context: Context) {
        component().toolsComponent()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    /**
     * A bare container with a fixed id for the child fragment. Its height wraps the child's
     * content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.sns_streamer_subs_tools_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager ties the tools fragment to this sheet's lifecycle.
        // requireArguments throws if the sheet was created without the arguments that showSingle
        // sets.
        StreamerSubToolsFragment.addSingle(
            childFragmentManager,
            R.id.sns_streamer_subs_tools_container,
            requireArguments().getString(ARG_SOURCE).orEmpty()
        )
    }
}
