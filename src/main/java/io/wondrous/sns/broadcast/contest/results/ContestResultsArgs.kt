/*
 * Serializable payload for one result dialog: contest id, placement, diamond reward, optional
 * banner image URL, site link, and how to open the link.
 */
package io.wondrous.sns.broadcast.contest.results

import java.io.Serializable

data class ContestResultsArgs(
        val contestId: String,
        val position: Int,
        val diamondAmountReward: Int,
        val banner: String? = null,
        val siteUrl: String,
        val isModalDisplayEnabled: Boolean
) : Serializable
