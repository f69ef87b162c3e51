/*
 * Builds display text for contest standings: a rank number capped by a minimum position, and a
 * progress line with an inline diamond image. Templates come from string resources and are filled
 * with Phrase.
 */
package io.wondrous.sns.broadcast.contest.formatter

import android.content.Context

import androidx.annotation.StringRes

import io.wondrous.sns.util.CenteredImageSpan
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.toSuffix

import sns.core.R

import com.squareup.phrase.Phrase

class ContestPositionFormatter(private val context: Context) {

    /**
     * Built once on first use; the image span covers the placeholder text "diamond", so the icon
     * is drawn in its place.
     */
    private val diamondIcon: CharSequence by lazy {
        Truss()
                .pushSpan(CenteredImageSpan(context, R.drawable.sns_contest_diamond))
                .append("diamond")
                .popSpan()
                .build()
    }

    /**
     * Fills the template's "number" key; shared by both branches of format.
     */
    private fun formatWithTemplate(position: Int, @StringRes formatRes: Int): CharSequence {
        return Phrase
                .from(context, formatRes)
                .put("number", position.toString())
                .format()
    }

    /**
     * Format [position] relative to [minPosition] (it means if [position] > [minPosition] -> format as [minPosition] + 1)
     */
    fun format(position: Int, minPosition: Int): CharSequence {
        // Example: with minPosition 10, position 7 shows "7", while position 12 uses the plus
        // template with 11.
        return if (position <= minPosition) {
            formatWithTemplate(position, R.string.sns_common_number_format)
        } else {
            formatWithTemplate(minPosition + 1, R.string.sns_contest_position_plus_format)
        }
    }

    /**
     * Fills the "diamond", "progress" and "position" keys of the progress template.
     */
    fun formatWithProgress(diamondsToNextPosition: Long, nextPosition: Int): CharSequence {
        return Phrase
                .from(context.getString(R.string.sns_contest_progress_to_position))
                .put("diamond", diamondIcon)
                .put("progress", diamondsToNextPosition.toSuffix(context, if (diamondsToNextPosition < 100_000) 1 else 0))
                .put("position", nextPosition.toString())
                .format()
    }
}
