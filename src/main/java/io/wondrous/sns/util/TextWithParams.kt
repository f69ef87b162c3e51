/*
 * Formats a string resource whose arguments are themselves string resource ids, resolved in order.
 */
package io.wondrous.sns.util

import android.content.Context
import androidx.annotation.StringRes

data class TextWithParams(
    @StringRes val textResId: Int,
    val params: List<Int> = emptyList()
)

fun TextWithParams.toString(context: Context) = context.getString(this.textResId, *this.params.map(context::getString).toTypedArray())
