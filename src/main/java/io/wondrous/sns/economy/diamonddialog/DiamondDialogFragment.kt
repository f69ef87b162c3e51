/*
 * Shows a dialog whose message and buy-more button are driven by an injected
 * DiamondDialogViewModel, and reports to its parent how it closed through a fragment result.
 * create stores two flags in the arguments, which DiamondDialogModule reads back. Clicks go to the
 * view model, and its result events set resultCode and then dismiss the dialog. onCancel
 * overwrites that code, and onDismiss then publishes RESULT, with BUY_MORE_CLICKED true only for
 * the buy-more code.
 */
package io.wondrous.sns.economy.diamonddialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import sns.core.R

class DiamondDialogFragment : SnsDialogDaggerFragment<DiamondDialogFragment>() {

    companion object {
        /**
         * Key under which onDismiss publishes its bundle, so parent listeners must register for
         * this same string.
         */
        const val RESULT = "RESULT_DIAMOND_DIALOG"
        const val BUY_MORE_CLICKED = "BUY_MORE_CLICKED"
        const val ARG_IS_BROADCASTER = "args:isBroadcaster"
        const val ARG_SHOW_BUY_MORE = "args:showBuyMore"

        /**
         * JvmOverloads also gives Java callers create(isBroadcaster), with showBuyMore defaulting
         * to true.
         */
        @JvmStatic
        @JvmOverloads
        fun create(isBroadcaster: Boolean, showBuyMore: Boolean = true) =
            DiamondDialogFragment().apply {
                arguments = bundleOf(
                    ARG_IS_BROADCASTER to isBroadcaster,
                    ARG_SHOW_BUY_MORE to showBuyMore
                )
            }
    }

    /**
     * Starts at 0, so a dismissal with no result event and no cancel reports BUY_MORE_CLICKED as
     * false.
     */
    private var resultCode = 0

    @Inject
    @ViewModel
    lateinit var viewModel: DiamondDialogViewModel

    override fun createInjector(): SnsInjector<DiamondDialogFragment> {
        return SnsInjector { fragmentComponent().diamondDialogComponent().inject(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_fragment_diamond_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.sns_message)?.apply {
            // Each emitted Message rebuilds the text through dialogMessage.
            observe(viewModel.message()) { text = dialogMessage(it) }
        }

        view.findViewById<View>(R.id.sns_ok)
            ?.setOnClickListener { viewModel.onOkClick() }

        view.findViewById<View>(R.id.sns_refill)?.apply {
            observe(viewModel.showBuyMore()) { setVisible(it) }
            setOnClickListener { viewModel.onBuyMoreClick() }
        }

        // Only events whose contentIfNotHandled is non-null set the code and dismiss.
        observe(viewModel.result()) { event ->
            event.contentIfNotHandled?.let { result ->
                resultCode = when (result) {
                    DiamondDialogViewModel.Result.OK -> Activity.RESULT_OK
                    // distinct code that onDismiss reports as a buy-more click
                    DiamondDialogViewModel.Result.BUY_MORE -> -2
                }
                // The code must be assigned before dismiss, because onDismiss reads it to build
                // the result bundle.
                dismiss()
            }
        }
    }

    /**
     * Picks one of four strings from two flags; only the enabled viewer text formats in the
     * currency name. For example, isEnabled false with isBroadcaster true falls to the
     * broadcaster-disabled text.
     */
    private fun dialogMessage(message: DiamondDialogViewModel.Message): String = when {
        message.isEnabled && message.isBroadcaster ->
            getString(R.string.sns_live_gifts_diamonds_dialog_body_broadcaster_enabled)
        message.isEnabled && !message.isBroadcaster ->
            getString(
                R.string.sns_live_gifts_diamonds_dialog_body_viewer_enabled,
                getString(message.currencyResource)
            )
        message.isBroadcaster ->
            getString(R.string.sns_live_gifts_diamonds_dialog_body_broadcaster_disabled)
        else ->
            getString(R.string.sns_live_gifts_diamonds_dialog_body_viewer_disabled)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Sets the code here so that the onDismiss that follows a cancel reports false.
        resultCode = Activity.RESULT_CANCELED
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only -2 maps to true, so OK, cancel and the initial 0 all report false.
        setFragmentResult(RESULT, bundleOf(BUY_MORE_CLICKED to (resultCode == -2)))
        super.onDismiss(dialog)
    }
}
