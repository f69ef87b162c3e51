package io.wondrous.sns.android.app

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import io.wondrous.sns.util.SnsTheme

/**
 * Alert dialogs of the live part: their builder works on the context wrapped in the live theme
 * (see SnsTheme), so the dialogs take the live styles.
 */
object SnsAlertDialogBuilder {

    /**
     * A builder for a dialog in [themeResId], or in the theme's alert dialog style when it is 0.
     */
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, @StyleRes themeResId: Int = 0): AlertDialog.Builder =
        AlertDialog.Builder(SnsTheme.create(context), themeResId)
}
