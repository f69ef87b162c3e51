/*
 * A diamond contest award whose amount is the inherited value.
 */
package io.wondrous.sns.data.contests

data class SnsContestDiamondAward(override val value: Int) : SnsContestAward(value)
