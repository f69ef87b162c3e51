/*
 * Shows a one-time introduction dialog for battles. `showIfNeeded` reads a stored boolean, and
 * when it is unset it writes the flag and then shows the dialog. The dialog has no title bar and
 * cannot be cancelled, and its window background is transparent. Its OK button is the only way to
 * close it.
 */
package io.wondrous.sns.battles.nue

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.fragment.app.FragmentManager

import io.wondrous.sns.fragment.SnsDialogFragment

import kotlin.jvm.JvmStatic

import sns.battles.res.R

import unnamed.ConfigValues

class BattlesNueDialog : SnsDialogFragment() {

    companion object {
        const val BATTLES_NUE_VIEWED = "battles_nue_viewed"
        const val BATTLES_NUE_PREF_FLAG = "battles_nue_pref_flag"

        @JvmStatic
        fun createInstance() = BattlesNueDialog()

        @JvmStatic
        fun showIfNeeded(context: Context, fragmentManager: FragmentManager) {
            // The flag is saved before the dialog is shown. The dialog will not appear again even
            // if it is dismissed some other way, for example by a process restart, before OK is
            // tapped.
            if (!ConfigValues.getBoolean(context, BATTLES_NUE_VIEWED, false)) {
                ConfigValues.setBoolean(context, BATTLES_NUE_VIEWED, true)
                createInstance().show(fragmentManager, BattlesNueDialog::class.java.simpleName)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The back key and outside taps do not close the dialog, so the OK button in
            // onViewCreated is the only exit.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The dialog window exists by this point, because onCreateDialog runs before onCreateView.
        // Only the inflated layout paints over the screen.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.sns_battles_nue_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.sns_battle_nue_okay_btn).setOnClickListener {
            dismiss()
        }
    }
}
