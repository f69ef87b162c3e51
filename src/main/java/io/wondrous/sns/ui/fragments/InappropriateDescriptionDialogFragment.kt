package io.wondrous.sns.ui.fragments

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import sns.core.R

/**
 * Tells the streamer that the broadcast's description was refused as inappropriate, with the
 * server's message when it gave one; the start screen stays so the description can be changed.
 */
class InappropriateDescriptionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = arguments?.getString(ARG_ERROR_MESSAGE)?.takeIf { it.isNotBlank() }
            ?: getString(R.string.sns_broadcast_inappropriate_description_message)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sns_broadcast_inappropriate_description_title)
            .setMessage(message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
            .create()
    }

    companion object {
        const val TAG = "InappropriateDescriptionDialogFragment"

        private const val ARG_ERROR_MESSAGE = "args:errorMessage"
        private const val ARG_ERROR_REASON = "args:errorReason"

        /**
         * [errorMessage] is shown instead of the default message; [errorReason] is the server's
         * code for the refusal.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(errorMessage: String? = null, errorReason: String? = null) =
            InappropriateDescriptionDialogFragment().apply {
                arguments = bundleOf(ARG_ERROR_MESSAGE to errorMessage, ARG_ERROR_REASON to errorReason)
            }
    }
}
