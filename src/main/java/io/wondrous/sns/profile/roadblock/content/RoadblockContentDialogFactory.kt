package io.wondrous.sns.profile.roadblock.content

import android.content.Context
import android.content.DialogInterface

import androidx.lifecycle.LifecycleOwner

import io.wondrous.sns.theme.material.SnsMaterialDialogObserver

import sns.common.ui.R

/**
 * The dialogs of the roadblock's content, tied to [lifecycleOwner]: they close with it.
 */
class RoadblockContentDialogFactory(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : SnsMaterialDialogObserver(context, lifecycleOwner) {

    /**
     * Asks whether to leave the roadblock; [onConfirm] runs when the user says yes, cancel only
     * closes this dialog.
     */
    fun showCloseDialog(context: Context, onConfirm: DialogInterface.OnClickListener) = showDialog {
        setTitle(R.string.sns_are_you_sure)
        setPositiveButton(R.string.sns_btn_yes, onConfirm)
        setNegativeButton(R.string.sns_cancel, null)
    }
}
