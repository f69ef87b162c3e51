/*
 * Returns expiresAtMs minus now() and ignores its Unit argument, so the result turns negative once
 * now() passes expiresAtMs.
 */
package com.meetme.utils.rxjava

internal class CountDownRemainingMs constructor(private val expiresAtMs: Long) : (Unit) -> Long {
    override fun invoke(t: Unit): Long = this@CountDownRemainingMs.expiresAtMs - now()
}
