/*
 * Builds feedback email bodies from the user id, device details, app version and app name, and
 * opens an app chooser to send mail. One sendEmail takes a mailto URI and the other takes an
 * address, subject and text. Both show a dialog whose only button dismisses it when launching the
 * chooser throws.
 */
@file:JvmName("EmailUtils")

package com.meetme.util.android

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Build
import io.wondrous.sns.android.app.SnsAlertDialogBuilder

const val TAG = "EmailUtils"

/**
 * The joined details fill the resource's format argument, and a null version or name appears as
 * the text null.
 */
fun constructFeedbackEmailBody(
    context: Context,
    userId: String,
    appVersion: String?,
    appName: String?
): String =
    context.getString(
        sns.common.ui.R.string.sns_feedback_email_body,
        "\n\n\n" + userId + "\n" + getDeviceInfo() + "\n" + appVersion + "\n" + appName
    )

/**
 * The result has the form brand, model, android : release : sdk=level.
 */
fun getDeviceInfo() =
    "${Build.BRAND}, ${Build.MODEL}, android : ${Build.VERSION.RELEASE} : sdk=${Build.VERSION.SDK_INT}"

private fun handleSendEmailToException(context: Context) {
    val alertDialog = SnsAlertDialogBuilder.create(context).create()
    alertDialog.setTitle(context.getString(sns.common.ui.R.string.sns_feedback_popup_title))
    alertDialog.setMessage(context.getString(sns.common.ui.R.string.sns_feedback_popup_message))
    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
        context.getString(sns.common.ui.R.string.sns_feedback_popup_message_button),
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
    alertDialog.show()
}

fun sendEmail(context: Context, uri: Uri) {
    // Anything but a mailto URI is dropped without starting an activity or showing a dialog.
    if (!MailTo.isMailTo(uri.toString())) {
        return
    }
    // SENDTO with mailto data offers only apps that handle mailto links.
    val message = Intent(Intent.ACTION_SENDTO)
    message.data = uri

    try {
        val chooserIntent = Intent.createChooser(message, context.getString(sns.common.ui.R.string.sns_feedback_email_chooser_title))
        context.startActivity(chooserIntent)
    } catch (e: Exception) {
        handleSendEmailToException(context)
    }

}

/**
 * Unlike the resource-based overload, this prepends five newlines and puts emailBody before the
 * details, and nulls become the text null.
 */
fun constructFeedbackEmailBody(emailBody: String, userId: String, appVersion: String?, appName: String?):String {
    return "\n\n\n\n\n" +
            emailBody +
            "\n" +
            userId +
            "\n" +
            getDeviceInfo() +
            "\n" +
            appVersion +
            "\n" +
            appName
}

fun sendEmail(context: Context, email: String?, subject: String?, message: String?) {
    val i = Intent(Intent.ACTION_SEND)
    // A null email still yields a one-element array holding null.
    val addresses = arrayOf(email)
    i.putExtra(Intent.EXTRA_EMAIL, addresses)
    i.putExtra(Intent.EXTRA_SUBJECT, subject)
    i.putExtra(Intent.EXTRA_TEXT, message)
    // This MIME type narrows the chooser to apps that accept email messages.
    i.type = "message/rfc822"
    try {
        val chooserIntent = Intent.createChooser(i, context.getString(sns.common.ui.R.string.sns_feedback_email_chooser_title))
        context.startActivity(chooserIntent)
    } catch (e: Exception) {
        handleSendEmailToException(context)
    }

}
