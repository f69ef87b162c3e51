/*
 * Shows a fullscreen dialog to a streamer about their first gift and tells the host when the
 * dialog goes away. After injection supplies `appSpecifics`, `onViewCreated` puts the currency
 * name into the description text. The close and "got it" buttons both call `dismiss()`.
 * `onDismiss` then publishes an empty fragment result under `RESULT`. Injection must run before
 * `onViewCreated`, because `appSpecifics` is lateinit and reading it earlier throws.
 */
package io.wondrous.sns.liveonboarding.streamer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import javax.inject.Inject
import sns.core.R

class StreamerFirstGiftDialog : SnsDialogDaggerFragment<StreamerFirstGiftDialog>() {

    companion object {
        /**
         * Key for the fragment result. A parent waiting for this dialog to close registers a
         * result listener under this key.
         */
        const val RESULT = "RESULT_FIRST_GIFT_DIALOG"

        @JvmStatic
        fun newInstance(): StreamerFirstGiftDialog = StreamerFirstGiftDialog()
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    override fun createInjector(): SnsInjector<StreamerFirstGiftDialog> = SnsInjector {
        snsComponent()
            .streamerFirstGiftComponent()
            .inject(it)
    }

    override fun getTheme(): Int = sns.common.ui.R.style.SnsFullscreenDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_first_gift_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal path, both buttons included. The bundle is empty, so a
        // listener only learns that the dialog closed, not how.
        setFragmentResult(RESULT, bundleOf())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `currencyName` is read as a string resource id and resolved first, then passed as the
        // format argument of the description string.
        view.findViewById<TextView>(R.id.sns_streamer_first_gift_dialog_description).text =
                getString(
                    R.string.sns_streamer_first_gift_dialog_description,
                    getString(appSpecifics.economyManager.currencyName)
                )
        view.findViewById<View>(R.id.sns_streamer_first_gift_dialog_close_btn).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.sns_streamer_first_gift_dialog_got_it_btn)
            .setOnClickListener { dismiss() }
    }
}
