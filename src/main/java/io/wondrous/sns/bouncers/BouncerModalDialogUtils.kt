/*
 * Builds two modal dialogs for the bouncer feature through ModalBuilder, themed by resolving
 * attributes from the caller's context. One is an informational dialog whose message is chosen by
 * gender. The other confirms removing a bouncer and uses text supplied by the caller.
 */
package io.wondrous.sns.bouncers

import android.content.Context

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsModalDialogFragment
import io.wondrous.sns.util.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R

class BouncerModalDialogUtils {
    companion object {
        @JvmStatic
        fun buildBouncerInfoDialog(context: Context, name: String?, gender: Gender?): SnsModalDialogFragment {
            val nameParam = Profiles.formatFirstName(name)
            // FEMALE and MALE each get their own string. A null or any other gender falls back to
            // the neutral message, and every variant is formatted with the name.
            val description = when (gender) {
                Gender.FEMALE -> context.getString(R.string.sns_bouncer_dialog_message_female, nameParam)
                Gender.MALE -> context.getString(R.string.sns_bouncer_dialog_message_male, nameParam)
                else -> context.getString(R.string.sns_bouncer_dialog_message, nameParam)
            }

            return ModalBuilder(context).apply {
                title = context.getString(R.string.sns_bouncer_dialog_title)
                message = description
                positiveBtn = context.getString(sns.common.ui.R.string.sns_btn_ok)
                image = SnsTheme.resolveAttribute(context, R.attr.snsBouncerIconImage).resourceId
            }.build()
        }

        /**
         * Unlike buildBouncerInfoDialog, this has no JvmStatic, so Java callers reach it through
         * Companion. positiveButtonTextForActionDialog must be a string resource id.
         */
        fun buildRemoveBouncerDialog(
                context: Context,
                actionConfirmationText: String,
                positiveButtonTextForActionDialog: Int
        ): SnsModalDialogFragment {
            return ModalBuilder(context).apply {
                title = context.getString(R.string.sns_manage_bouncers_confirmation_dialog_title)
                message = actionConfirmationText
                positiveBtn = context.getString(positiveButtonTextForActionDialog)
                negativeBtn = context.getString(sns.common.ui.R.string.sns_cancel)
                themeStyle = SnsTheme.resolveAttribute(context, R.attr.snsModalDialogUrgentTheme).resourceId
            }.build()
        }
    }
}
