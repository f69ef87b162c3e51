package io.wondrous.sns.nextdate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import io.wondrous.sns.preference.BooleanPreference
import sns.core.R

/**
 * Introduces the Next Date game the first time the user sees the Next Date tab.
 */
class NextDateNueDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sns_next_date_nue_title)
            .setMessage(R.string.sns_next_date_nue_message)
            .setPositiveButton(R.string.sns_next_date_nue_button, null)
            .create()

    companion object {
        private const val TAG = "NextDateNueDialog"

        private fun shownPreference(context: Context) =
            BooleanPreference(PreferenceManager.getDefaultSharedPreferences(context), "next_date_nue_dialog_shown")

        /**
         * Shows the dialog unless it was shown before, or is showing now.
         */
        @JvmStatic
        fun showIfNeeded(context: Context, fm: FragmentManager) {
            val shown = shownPreference(context)
            if (shown.get() || fm.findFragmentByTag(TAG) != null) return
            NextDateNueDialog().show(fm, TAG)
            shown.set(true)
        }
    }
}
