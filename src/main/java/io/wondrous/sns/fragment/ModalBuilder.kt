/*
 * Mutable holder for modal dialog options, filled in by the modalDialog blocks and turned into a
 * fragment by build().
 */
package io.wondrous.sns.fragment

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

class ModalBuilder internal constructor(val context: Context) {
    var title: CharSequence? = null

    var subTitle: CharSequence? = null

    var message: CharSequence? = null

    var positiveBtn: CharSequence? = null

    var neutralBtn: CharSequence? = null

    var negativeBtn: CharSequence? = null

    var hint: CharSequence? = null

    /**
     * Defaults: the dialog can be cancelled, no cancel button is shown and themeStyle is 0.
     */
    var cancellable = true

    var showCancelBtn = false

    var extras: Bundle? = null

    @DrawableRes
    var image: Int? = null

    @StyleRes
    var themeStyle = 0

    var requestKey: String? = null

    /**
     * Arguments are positional. Several are CharSequence?, so swapping two of them would still
     * compile but would put text in the wrong slots.
     */
    fun build(): SnsModalDialogFragment =
        SnsModalDialogFragment.newInstance(
            title,
            subTitle,
            message,
            positiveBtn,
            neutralBtn,
            negativeBtn,
            hint,
            cancellable,
            showCancelBtn,
            image,
            themeStyle,
            requestKey,
            extras
        )
}
