/*
 * A bottom sheet that hosts the subscription purchase content fragment for the args it was shown
 * with. showSingle stores the args in the fragment bundle. onAttach injects the theme, and
 * onViewCreated adds the content child with the same args. When the child reports a result
 * containing "result_success", the sheet forwards "subscription_purchase_complete" with the source
 * to its parent and dismisses itself. The dialog opens fully expanded.
 */
package sns.live.subs.purchase

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.extensions.disableParentsClipChildren
import javax.inject.Inject
import sns.live.subs.R
import sns.live.subs.component

class StreamerSubPurchaseBottomSheetFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "StreamerSubPurchaseBottomSheetFragment"

        fun showSingle(fm: FragmentManager, args: StreamerSubPurchaseArgs) {
            // A fragment already present under TAG makes this a no-op, so repeated calls don't
            // stack sheets.
            if (fm.findFragmentByTag(TAG) == null) {
                StreamerSubPurchaseBottomSheetFragment().apply {
                    arguments = args.toParcelableDataArgs()
                }.show(fm, TAG)
            }
        }
    }

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    /**
     * This stays null until injection in onAttach has run.
     */
    override val snsTheme: SnsTheme?
        get() = injectedTheme

    /**
     * This is lazy so the bundle is read only after arguments are attached. The first access
     * throws if there are none.
     */
    private val args by lazy {
        requireArguments().getParcelableDataExtra<StreamerSubPurchaseArgs>()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injectedTheme is already set when the base
        // class handles attach.
        component().purchaseContentComponent()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner. Results without "result_success" are
        // ignored, and the sheet stays open.
        childFragmentManager.setFragmentResultListener("request_purchase_key", this) { _, bundle ->
            if (bundle.containsKey("result_success")) {
                parentFragmentManager.setFragmentResult("subscription_purchase_complete",
                    bundleOf("source" to args.source)
                )
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Expanding on show keeps the sheet from resting at its collapsed peek height.
            setOnShowListener { di ->
                (di as BottomSheetDialog).behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_subs_purchase_bs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.disableParentsClipChildren()

        // The child's purchase results come back through the listener registered in onCreate.
        StreamerSubPurchaseContentFragment.addSingle(childFragmentManager, R.id.sns_streamer_subs_purchase_fragment_container, args)
    }
}
