/*
 * Turns a points count into display text by putting the number, grouped for the default locale,
 * into the current_value slot of a string template.
 */
package io.wondrous.sns.levels.progress.common

import android.content.Context
import androidx.annotation.StringRes
import java.text.NumberFormat
import com.squareup.phrase.Phrase

class LevelProgressPointsFormatter(
    private val context: Context,
    @StringRes private val templateStringResId: Int
) {

    private val numberFormatter by lazy {
        NumberFormat.getInstance()
    }

    /**
     * Null points give null. In an English locale, for example, 12345 is inserted as "12,345".
     */
    fun format(points: Long?): CharSequence? {
        return points?.let { nonNullValue ->
            Phrase
                .from(context, templateStringResId)
                .put("current_value", numberFormatter.format(nonNullValue))
                .format()
        }
    }
}
