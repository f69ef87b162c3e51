/*
 * Builds the themed modal for leaving the Next Date queue: a title and body from string resources,
 * a keep-waiting positive button, a leave-line neutral button and a cancel button.
 */
package io.wondrous.sns.nextdate.viewer

import android.app.Activity
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsModalDialogFragment
import io.wondrous.sns.util.SnsTheme
import sns.core.R

class ViewerModalDialogUtil {

    companion object {
        fun buildLeaveLineDialog(activity: Activity): SnsModalDialogFragment {
            val modalBuilder = ModalBuilder(activity)
            modalBuilder.title = activity.getString(R.string.sns_next_date_end_dialog_title)
            modalBuilder.message = activity.getString(R.string.sns_next_date_viewer_leave_queue_dialog_body)
            modalBuilder.positiveBtn = activity.getString(R.string.sns_next_date_keep_waiting_btn)
            modalBuilder.neutralBtn = activity.getString(R.string.sns_next_date_leave_line_btn)
            // The theme is whatever resource the snsModalDialogTheme attribute resolves to in the
            // builder's context.
            modalBuilder.themeStyle = SnsTheme.resolveAttribute(modalBuilder.context, sns.common.ui.R.attr.snsModalDialogTheme).resourceId
            modalBuilder.showCancelBtn = true
            return modalBuilder.build()
        }
    }

}
