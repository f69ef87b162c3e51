/*
 * Shows a title-less confirmation dialog with three buttons that let a streamer cancel, end the
 * next-date game, or end the whole stream. Ending the game or the stream passes a result code to
 * FragmentUtils.deliverResult and then closes the dialog, while cancel only closes it. The
 * companion object creates the dialog and shows it under its class simple name. dismissIfNeed
 * later uses that same tag to find and close it.
 */
package io.wondrous.sns.nextdate.streamer

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment

import kotlin.jvm.JvmStatic

class StreamerEndNextDateDialog : SnsDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature is requested here, before the layout from onCreateView is attached,
        // because window features must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
            R.layout.sns_next_date_end_dialog, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel only dismisses, so no result code is delivered.
        requireView().findViewById<Button>(R.id.sns_next_date_end_dialog_cancel_btn).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.sns_next_date_end_dialog_end_game_btn).setOnClickListener {
            dismissWithResult(RESULT_CODE_END_GAME, null)
        }
        requireView().findViewById<Button>(R.id.sns_next_date_end_dialog_end_stream_btn).setOnClickListener {
            dismissWithResult(RESULT_CODE_END_STREAM, null)
        }
    }

    /**
     * The result goes out before dismiss, so it is delivered while the fragment is still attached.
     */
    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        FragmentUtils.deliverResult(this, resultCode, result)
        dismiss()
    }

    companion object {
        /**
         * The receiver tells the two outcomes apart by these codes: 10 ends the game and 11 ends
         * the stream.
         */
        const val RESULT_CODE_END_GAME = 10
        const val RESULT_CODE_END_STREAM = 11
        @JvmStatic
        fun newInstance(): StreamerEndNextDateDialog = StreamerEndNextDateDialog()

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            newInstance().apply {
                setTargetFragment(targetFragment, R.id.sns_request_end_next_date_game_dialog)
                show(fragmentManager, StreamerEndNextDateDialog::class.java.simpleName)
            }
        }

        @JvmStatic
        fun dismissIfNeed(activity: AppCompatActivity) {
            // The lookup returns null when no fragment with this tag is present, and then nothing
            // is dismissed.
            val dialog = activity.supportFragmentManager.findFragmentByTag(StreamerEndNextDateDialog::class.java.simpleName) as StreamerEndNextDateDialog?
            dialog?.run { dismiss() }
        }
    }
}
