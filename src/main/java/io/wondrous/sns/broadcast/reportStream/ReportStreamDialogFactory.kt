/*
 * Builds and shows two modal dialogs for the report flow, using the context held by
 * DialogLifecycleObserver. One dialog says an attached file exceeds the photo and video size
 * limits. The other says media permission was denied for good and offers a Settings button. Each
 * dialog is shown under its own fragment tag, and only the permission dialog sets a request key,
 * which is public.
 */
package io.wondrous.sns.broadcast.reportStream

import android.content.Context
import android.text.format.Formatter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.fragment.ModalBuilder
import sns.androidx.appcompat.app.DialogLifecycleObserver
import sns.core.R

class ReportStreamDialogFactory(context: Context, lifecycleOwner: LifecycleOwner) : DialogLifecycleObserver(context, lifecycleOwner) {

    fun showFileTooLargeDialog(fragmentManager: FragmentManager, photoMaxSize: Long, videoMaxSize: Long) {
        // The limits are byte counts turned into short, locale-formatted text such as "5.2 MB",
        // and both values are put into the message.
        val photoMaxSizeStr = Formatter.formatShortFileSize(context, photoMaxSize)
        val videoMaxSizeStr = Formatter.formatShortFileSize(context, videoMaxSize)

        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_report_stream_please_try_again)
            message = context.getString(R.string.sns_report_stream_file_is_too_large_message, photoMaxSizeStr, videoMaxSizeStr)
            positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
        }.build().show(fragmentManager, TAG_DIALOG_FILE_TOO_LARGE)
    }

    fun showPermissionDeniedForeverDialog(fragmentManager: FragmentManager) {
        ModalBuilder(context).apply {
            title = context.getString(R.string.sns_report_stream_media_permissions_needed)
            message = context.getString(R.string.sns_report_stream_media_permission_denied_forever)
            positiveBtn = context.getString(R.string.sns_report_stream_settings_btn)
            negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
            // Because this dialog cannot be cancelled, back presses and outside taps do not close
            // it, so the user must press Settings or Cancel.
            cancellable = false
            requestKey = PERMISSIONS_DENIED_FOREVER_REQUEST_KEY
        }.build().show(fragmentManager, TAG_DIALOG_PERMISSIONS_DENIED_FOREVER)
    }


    companion object {
        private const val TAG = "ReportStreamDialog"
        private const val TAG_DIALOG_FILE_TOO_LARGE = "$TAG:dialog:fileTooLarge"
        private const val TAG_DIALOG_PERMISSIONS_DENIED_FOREVER = "$TAG:dialog:permissionsDeniedForever"

        /**
         * Unlike the dialog tags, this key is public, so a host can register a fragment result
         * listener for the permission dialog.
         */
        const val PERMISSIONS_DENIED_FOREVER_REQUEST_KEY = "$TAG:requestKey:permissionDeniedForeverDialog"
    }
}
