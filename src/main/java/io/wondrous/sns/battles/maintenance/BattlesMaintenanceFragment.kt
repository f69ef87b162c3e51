/*
 * Shows a bottom sheet dialog with the battles maintenance layout and a single button that closes
 * it. When the dialog first appears, an on-show listener finds the sheet view inside the dialog
 * and forces its behavior into the expanded state, so the whole layout is visible at once.
 */
package io.wondrous.sns.battles.maintenance

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

import kotlin.jvm.JvmStatic

class BattlesMaintenanceFragment : SnsBottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun createInstance() = BattlesMaintenanceFragment()
    }

    lateinit var button: Button
    /**
     * The sheet styling comes from this shared bottom sheet dialog theme rather than from the
     * battles resources.
     */
    override fun getTheme() = sns.common.ui.R.style.Theme_Sns_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fully expand the bottom sheet once it is shown
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogInterface ->
                val sheet: FrameLayout? = (dialogInterface as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                val sheetBehavior = BottomSheetBehavior.from(sheet!!)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(sns.battles.res.R.layout.sns_battles_maintenance_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has inflated the layout, so the view already holds this
        // button.
        button = view.findViewById(sns.battles.res.R.id.buttonMaintenance)
        button.setOnClickListener {
            dismiss()
        }
    }
}
