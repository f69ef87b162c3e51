/*
 * Maps any boost pair to true, ignoring both its name and duration.
 */
package io.wondrous.sns.broadcast

object BoostActiveAlwaysTrue {

    operator fun invoke(boostActive: Pair<String, Long>): Boolean = true

}
