/*
 * Sealed root of contest awards, each carrying an integer value.
 */
package io.wondrous.sns.data.contests

sealed class SnsContestAward(open val value: Int)
