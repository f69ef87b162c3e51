package io.wondrous.sns.nextdate.streamer

import android.app.Activity
import android.app.Dialog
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

/**
 * Explains the Next Date game to a streamer before the first game. Play returns RESULT_OK under
 * the request code sns_request_next_date_play_game, which starts the game; cancel just dismisses.
 */
class StreamerNextDateInfoDialog : SnsDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
            R.layout.sns_next_date_streamer_info_dialog, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.sns_next_date_info_dialog_cancel_btn).setOnClickListener {
            dismiss()
        }
        view.findViewById<Button>(R.id.sns_next_date_info_dialog_play_btn).setOnClickListener {
            // The result is passed on before dismiss runs.
            FragmentUtils.deliverResult(this, Activity.RESULT_OK, null)
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): StreamerNextDateInfoDialog = StreamerNextDateInfoDialog()

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            newInstance().apply {
                setTargetFragment(targetFragment, R.id.sns_request_next_date_play_game)
                // Tagged with the class simple name, so dismissIfNeed can find it again.
                show(fragmentManager, StreamerNextDateInfoDialog::class.java.simpleName)
            }
        }

        @JvmStatic
        fun dismissIfNeed(activity: AppCompatActivity) {
            // Looks up the tag used in show. It does nothing if no such dialog is found.
            val dialog = activity.supportFragmentManager.findFragmentByTag(StreamerNextDateInfoDialog::class.java.simpleName) as StreamerNextDateInfoDialog?
            dialog?.run { dismiss() }
        }
    }
}
