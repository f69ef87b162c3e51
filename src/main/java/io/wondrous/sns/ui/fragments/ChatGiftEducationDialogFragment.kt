/*
 * Builds an alert whose message is picked from the name and gender arguments. It records in
 * ConfigValues that the alert was shown once the dialog is created. On dismiss it reports to the
 * target that FragmentUtils finds implementing the dismiss listener. newInstance packs the two
 * arguments into the bundle that onCreateDialog reads.
 */
package io.wondrous.sns.ui.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener

import sns.core.R

import unnamed.ConfigValues

/**
 * Shown once, before the first gift in a chat: gifts are a way to stand out to the other user
 * ([ARG_NAME], worded by their gender). Dismissing it tells the target that implements
 * [OnDialogFragmentDismissListener], which then opens the gift menu.
 */
class ChatGiftEducationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The flag is written when the dialog is created, not when it is dismissed, so it is set
        // even if the button is never pressed.
        ConfigValues.setBoolean(requireContext(), PREF_SHOWN, true)
        val name = arguments?.getString(ARG_NAME)
        val gender = arguments?.getSerializable(ARG_GENDER) as Gender?
        val message = when {
            // A null or blank name falls back to the generic wording whatever the gender.
            // Otherwise the gender picks the male, female or neutral string, each filled in with
            // the name.
            name.isNullOrBlank() -> getString(R.string.sns_chat_gift_education_message_generic)
            gender == Gender.MALE -> getString(R.string.sns_chat_gift_education_message_male, name)
            gender == Gender.FEMALE -> getString(R.string.sns_chat_gift_education_message_female, name)
            else -> getString(R.string.sns_chat_gift_education_message, name)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sns_chat_gift_education_title)
            .setMessage(message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The safe call skips the report when no target of that type is found.
        FragmentUtils.findTargetOfType(this, OnDialogFragmentDismissListener::class.java)
            ?.onDialogFragmentDismissed(this, tag)
    }

    companion object {
        private const val PREF_SHOWN = "sns_has_chat_gift_education_shown"
        private const val ARG_NAME = "args:name"
        private const val ARG_GENDER = "args:gender"

        @JvmStatic
        fun newInstance(name: String?, gender: Gender?) = ChatGiftEducationDialogFragment().apply {
            arguments = bundleOf(ARG_NAME to name, ARG_GENDER to gender)
        }
    }
}
