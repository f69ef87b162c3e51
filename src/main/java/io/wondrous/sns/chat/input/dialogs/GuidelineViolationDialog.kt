package io.wondrous.sns.chat.input.dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.fragment.modalDialog

/**
 * Tells the user that what they wrote breaks the community guidelines and was refused.
 */
object GuidelineViolationDialog {

    /**
     * Both show and the check for a dialog already shown use this tag.
     */
    private const val TAG_GUIDELINE_VIOLATION = "guideline_violation"

    @JvmStatic
    fun show(context: Context, fm: FragmentManager, @StringRes title: Int, @StringRes message: Int) {
        // One dialog at a time: a second refusal while it is shown adds nothing.
        if (fm.findFragmentByTag(TAG_GUIDELINE_VIOLATION) != null) return
        modalDialog(context) { builder ->
            builder.title = context.getString(title)
            builder.message = context.getString(message)
            builder.positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
        }.show(fm, TAG_GUIDELINE_VIOLATION)
    }
}
