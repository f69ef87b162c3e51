/*
 * Simple dialog fragment whose builder creates this subclass, and whose negative button sends
 * BUTTON_NEGATIVE and resultIntent through FragmentUtils.deliverResult.
 */
package io.wondrous.sns.ui.fragments

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment

class UserWarningDialogFragment : SimpleDialogFragment() {

    class Builder : SimpleDialogFragment.Builder() {

        /**
         * Reuses the base builder's argument bundle but returns this subclass.
         */
        override fun create(): UserWarningDialogFragment {
            return UserWarningDialogFragment().apply {
                arguments = asBundle()
            }
        }
    }

    /**
     * Attached after super.onResume, when the AlertDialog is shown and its buttons exist.
     * Replacing the button's listener skips AlertDialog's default dismiss on click.
     */
    override fun onResume() {
        super.onResume()

        // Deliver the negative button's result through this listener
        if (dialog !is AlertDialog) return

        (dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_NEGATIVE)
            .setOnClickListener {
                FragmentUtils.deliverResult(
                    this,
                    DialogInterface.BUTTON_NEGATIVE,
                    resultIntent)
            }
    }
    companion object {
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }

}
