package com.belranix.android.facedetection

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.flurv.android.R

/**
 * Told when the face check found no usable face in a photo: the tips for a good profile photo,
 * "choose another", and, when the check doesn't block the photo, "use anyway". The host (the
 * activity, or the parent fragment) hears the answer through [Listener].
 */
class NoFaceDetectedDialogFragment : DialogFragment() {

    interface Listener {
        fun onChooseAnotherPhoto()
        fun onUsePhotoAnyway()
    }

    private val listener: Listener?
        get() = (parentFragment as? Listener) ?: (activity as? Listener)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val blocking = requireArguments().getBoolean(ARG_BLOCKING, true)
        val tips = resources.getStringArray(R.array.face_detection_dialog_tips).joinToString("\n") { "• $it" }
        val message = getString(if (blocking) R.string.face_detection_dialog_message else R.string.face_detection_dialog_message_non_blocking)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.face_detection_dialog_title)
            .setMessage(message + "\n\n" + tips)
            .setPositiveButton(R.string.face_detection_dialog_choose_another) { _, _ -> listener?.onChooseAnotherPhoto() }
        if (!blocking) {
            builder.setNegativeButton(R.string.face_detection_dialog_use_anyway) { _, _ -> listener?.onUsePhotoAnyway() }
        }
        return builder.create()
    }

    companion object {
        private const val ARG_BLOCKING = "blocking"

        @JvmStatic
        fun newInstance(blocking: Boolean): NoFaceDetectedDialogFragment = NoFaceDetectedDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_BLOCKING, blocking) }
        }
    }
}
