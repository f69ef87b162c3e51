/*
 * Hosts the streamer profile screen in a bottom sheet dialog that opens fully expanded. The dialog
 * gets its StreamerProfileArgs through injection and places a StreamerProfileFragment built from
 * them into its container. Results for five action keys are passed from that child up to this
 * fragment's own parent under the same keys. A loading error also shows an error dialog, and a
 * result whose source is the streamer profile dismisses the sheet. The companion builds instances
 * that store the args in their arguments, and it shows a sheet only when no fragment with the tag
 * exists yet.
 */
package io.wondrous.sns.streamerprofile

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.setCompositeChildFragmentResultListener

import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.profileresult.UserProfileActionSource
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment

import javax.inject.Inject

import sns.core.R

import unnamed.FragmentReplacer2
import unnamed.KeyboardUtils

class StreamerProfileBottomSheetDialogFragment :
    SnsMaterialBottomSheetDialogFragment(),
    SnsInjectable<StreamerProfileBottomSheetDialogFragment> {

    /**
     * Filled by the injector in onAttach, which reads it back from the arguments that newInstance
     * stored, so it can only be used after attach.
     */
    @Inject
    lateinit var args: StreamerProfileArgs

    private var theme: SnsTheme? = null

    override val snsTheme: SnsTheme? get() = theme

    /**
     * Injection goes through the bottom sheet subcomponent of the fragment component; because this
     * is a var, it can be replaced before onAttach runs.
     */
    override var injector: SnsInjector<StreamerProfileBottomSheetDialogFragment> = SnsInjector {
        snsFragmentComponent().streamerProfileBottomSheetComponent().inject(it)
    }

    /**
     * Every dismiss, including those triggered by results, allows state loss, so dismissing after
     * the state has been saved does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so args is already set for every later lifecycle step that
        // reads it.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Once the dialog is shown, the sheet is forced to expanded instead of the default
            // collapsed state. If the sheet view is not found, nothing changes.
            setOnShowListener { dialog ->
                (dialog as BottomSheetDialog).findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.let { bottomSheet -> BottomSheetBehavior.from(bottomSheet) }
                    ?.apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_streamer_profile_bottom_sheet_fragment, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard on each dismissal so it does not stay open over the host after the
        // sheet closes.
        KeyboardUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the profile fragment as a child of this dialog, which lets its fragment results
        // reach the listener below.
        FragmentReplacer2.from(context)
            .withParent(this)
            .withFragment(StreamerProfileFragment.newInstance(args))
            .replaceInto(R.id.sns_streamer_profile_bottom_sheet_fragment_container)

        // Each result for these five keys is first forwarded unchanged with setFragmentResult and
        // then handled here. The listener is tied to viewLifecycleOwner, so it stops when the view
        // is destroyed.
        setCompositeChildFragmentResultListener(
            arrayOf("com.meetme.intent.action.TOGGLE_FOLLOW",
            "com.meetme.intent.action.REPORT",
            "com.meetme.intent.action.BLOCK",
            "com.meetme.intent.action.ACTION_LOADING_ERROR",
            "com.meetme.intent.action.ACTION_CLOSE"),
            lifecycleOwner = viewLifecycleOwner
        ) { requestKey, result ->
            setFragmentResult(requestKey, result)

            // On a loading error, also shows a simple dialog with an OK button in the child
            // fragment manager under a fixed tag.
            if (requestKey == "com.meetme.intent.action.ACTION_LOADING_ERROR") {
                SimpleDialogFragment.Builder()
                    .setTitle(R.string.sns_live_tools_error_dialog_title)
                    .setMessage(R.string.sns_live_tools_error_dialog_message)
                    .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
                    .show(childFragmentManager, "streamerprofile-loadError")
            }

            // Close the sheet when the result comes from the streamer profile itself
            val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The source extra is read with the typed call on API 33 and later, and with the
                // deprecated untyped call below that. It is null when the extra is absent.
                result.getSerializable("com.meetme.intent.extra.source", UserProfileActionSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getSerializable("com.meetme.intent.extra.source") as UserProfileActionSource?
            }
            // Only results marked with the STREAMER_PROFILE source close the sheet; for example, a
            // REPORT result with any other source, or none, leaves it open.
            if (source == UserProfileActionSource.STREAMER_PROFILE) {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Default tag used by showIfMissing to detect an already shown sheet.
         */
        private const val TAG = "streamer_profile_bottom_sheet_dialog_fragment_tag"

        @JvmStatic
        fun newInstance(args: StreamerProfileArgs): StreamerProfileBottomSheetDialogFragment {
            return StreamerProfileBottomSheetDialogFragment().apply {
                // Stores the args in the arguments bundle, which survives recreation and is where
                // injection reads them from.
                arguments = args.toParcelableDataArgs()
            }
        }

        @JvmStatic
        fun showIfMissing(fragmentManager: FragmentManager, args: StreamerProfileArgs, tag: String = TAG) {
            // Does nothing when a fragment with that tag is already in the manager, so repeated
            // calls open one sheet instead of a stack.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                newInstance(args).show(fragmentManager, tag)
            }
        }
    }
}
