/*
 * Turns milestone arguments into an analytics bundle and a milestone count into display text. The
 * bundle records who dismissed the milestone, whether a battle was running, and the caller's
 * dismiss method and source. The text shortens large counts using localized million, billion or
 * trillion words.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import android.content.Context
import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsDiamondMilestoneDismissedEvent.DismissedBy
import io.wondrous.sns.data.events.model.SnsDiamondMilestoneDismissedEvent.Mode

import java.math.RoundingMode
import java.text.NumberFormat

import sns.core.R

object DiamondMilestoneUtils {
    /**
     * Flags on args choose the user type and mode strings. A null dismissMethod or source is still
     * stored under its key, as a null entry.
     */
    fun getTrackingActionBundle(args: DiamondMilestoneArgs, dismissMethod: String?, source: String?): Bundle =
            Bundle().apply {
                val dismissedBy = if (args.isCurrentUserViewer) {
                    DismissedBy.VIEWER.dismissedBy
                } else {
                    DismissedBy.BROADCASTER.dismissedBy
                }

                val mode = if (args.isInBattle) {
                    Mode.BATTLE.mode
                } else {
                    Mode.IN_STREAM.mode
                }

                putString("userType", dismissedBy)
                putLong("milestone_value", args.milestone)
                putString("dismiss_method", dismissMethod)
                putString("broadcastId", args.broadcastId)
                putString("mode", mode)
                putString("source", source)
            }

    fun milestoneValueToText(context: Context, milestone: Long): String {
        return NumberFormat.getInstance().apply {
            maximumFractionDigits = 2
            // DOWN truncates instead of rounding, so 1,999,999 shows as 1.99 million rather than
            // 2.
            roundingMode = RoundingMode.DOWN
        }.let { formatter: NumberFormat ->
            when {
                // Counts below one million, negatives included, are printed as plain digits with
                // no grouping. A count of 1,234,567 instead becomes 1.234567, formatted as 1.23
                // with the default locale's decimal separator.
                milestone < 1_000_000L -> milestone.toString()
                milestone < 1_000_000_000L -> "${formatter.format(milestone / 1_000_000.0)} " +
                        "${context.resources.getString(R.string.sns_diamond_milestone_million)}"
                milestone < 1_000_000_000_000L -> "${formatter.format(milestone / 1_000_000_000.0)} " +
                        "${context.resources.getString(R.string.sns_diamond_milestone_billion)}"
                else -> "${formatter.format(milestone / 1_000_000_000_000.0)} " +
                        "${context.resources.getString(R.string.sns_diamond_milestone_trillion)}"
            }

        }
    }

}
