/*
 * Bottom sheet dialog that hosts the bingo screen. show() packs SnsBingoArgs into the fragment
 * arguments, and onAttach injects the theme and image loader from the bingo fragment component.
 * onViewCreated unpacks those same arguments and puts SnsBingoFragment into the sheet's container,
 * so the sheet itself only supplies the frame and theme.
 */
package sns.bingo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import javax.inject.Inject
import sns.bingo.SnsBingoComponent.Companion.requireFragmentComponent
import unnamed.FragmentReplacer2

class SnsBingoBottomSheetFragment : SnsMaterialBottomSheetDialogFragment() {
    companion object {
        private const val TAG: String = "tag:SnsBingoBottomSheetFragment"

        fun show(fm: FragmentManager, args: SnsBingoArgs) {
            SnsBingoBottomSheetFragment().also {
                // Kept in the arguments bundle rather than a field, so onViewCreated can read them
                // back after the fragment is recreated.
                it.arguments = args.toParcelableDataArgs()
            }.show(fm, TAG)
        }
    }

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so injectedTheme is already set before any
        // base-class code in onAttach runs.
        requireFragmentComponent(context).bottomSheetComponent().inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_bingo_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, and requireArguments throws if the sheet was created
        // without going through show().
        FragmentReplacer2.from(context).inFragment(this)
            .replace(
                SnsBingoFragment.newInstance(requireArguments().getParcelableDataExtra())
            ).into(R.id.sns_bingo_bottom_sheet_container)
    }
}
