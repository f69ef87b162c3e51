/*
 * Pairs a button action with its label, whose text is resolved from TextWithParams only when
 * getTitle is given a Context.
 */
package io.wondrous.sns.economy

import android.content.Context
import io.wondrous.sns.util.TextWithParams
import io.wondrous.sns.util.toString

data class SnsCurrencyButtonInfo(
    private val textWithParams: TextWithParams,
    val action: SnsCurrencyButtonAction
) {
    fun getTitle(context: Context): String {
        return textWithParams.toString(context)
    }
}
