/*
 * Reports whether elapsedMs has reached stopMs; equality counts, so elapsed 5000 with stop 5000
 * returns true.
 */
package com.meetme.utils.rxjava

internal class CountDownStopReached constructor(private val stopMs: Long) : (Long) -> Boolean {
    override fun invoke(elapsedMs: Long): Boolean = elapsedMs >= this@CountDownStopReached.stopMs
}
