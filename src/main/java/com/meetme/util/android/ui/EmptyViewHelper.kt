/*
 * Fills an EmptyView's message, text appearances, image, button and title from the attributes of
 * one style. Each lookup that yields null leaves that property unchanged, so a style may define
 * only some attributes.
 */
package com.meetme.util.android.ui

import androidx.annotation.StyleRes
import io.wondrous.sns.theme.obtainStyledAttribute
import sns.common.ui.R
object EmptyViewHelper {

    @JvmStatic
    fun setStyle(emptyView: EmptyView,
                 @StyleRes styleAttribute: Int,
                 appName: String? = null) {

        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_message)?.let {
            appName?.let { app -> emptyView.message = emptyView.context.getString(it, app) }
                    ?: emptyView.setMessage(it)
        }
        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_message_text_appearance)?.let { emptyView.setMessageTextAppearance(it) }

        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_image)?.let { emptyView.setImage(it) }

        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_button_text)?.let {
            appName?.let { app -> emptyView.buttonText = emptyView.context.getString(it, app) }
                    ?: emptyView.setButtonText(it)
        }

        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_button_style)?.let { emptyView.setButtonStyle(it) }

        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_title)?.let { emptyView.setTitle(it) }
        obtainStyledAttribute(emptyView.context, styleAttribute, R.attr.ev_title_text_appearance)?.let { emptyView.setTitleTextAppearance(it) }
    }
}
