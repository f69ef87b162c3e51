/*
 * Shows an onboarding dialog inflated from a layout, with no title and a transparent window
 * background. Neither an outside tap nor the back press closes it, so it is left through the close
 * button in its layout.
 */
package io.wondrous.sns.liveonboarding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment
import kotlin.jvm.JvmStatic

class LiveOnboardingNueDialog : SnsDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = LiveOnboardingNueDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // Fragment-level cancelability also blocks back-press dismissal, which
        // setCanceledOnTouchOutside alone leaves enabled.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clearing the window background lets the layout's own shape show; the safe calls skip
        // this when no dialog exists.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.sns_live_onboarding_nue_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sns_live_onboarding_close_btn).setOnClickListener { dismiss() }
    }
}
