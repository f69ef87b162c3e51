/*
 * Rejects Int.MIN_VALUE as a uid; every other integer passes, including 0 and negatives.
 */
package com.meetme.broadcast.service

internal object LocalUserIdValidator : (Int) -> Boolean {
    override operator fun invoke(uid: Int) = uid != Int.MIN_VALUE
}
