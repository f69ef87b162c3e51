package io.wondrous.sns.nextdate.viewer

import android.app.Activity
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsModalDialogFragment
import io.wondrous.sns.util.SnsTheme
import sns.core.R

class ViewerModalDialogUtil {

    companion object {
        /**
         * The positive button is keep waiting and the neutral button is leave line. A cancel
         * button is also shown.
         */
        fun buildLeaveLineDialog(activity: Activity): SnsModalDialogFragment {
            val modalBuilder = ModalBuilder(activity)
            modalBuilder.setTitle(activity.getString(R.string.sns_next_date_end_dialog_title))
            modalBuilder.setMessage(activity.getString(R.string.sns_next_date_viewer_leave_queue_dialog_body))
            modalBuilder.setPositiveBtn(activity.getString(R.string.sns_next_date_keep_waiting_btn))
            modalBuilder.setNeutralBtn(activity.getString(R.string.sns_next_date_leave_line_btn))
            // The theme is read from the snsModalDialogTheme attribute in the builder's context,
            // so the dialog follows the host theme.
            modalBuilder.setThemeStyle(SnsTheme.resolveAttribute(modalBuilder.context, sns.common.ui.R.attr.snsModalDialogTheme).resourceId)
            modalBuilder.setShowCancelBtn(true)
            return modalBuilder.build()
        }
    }

}
