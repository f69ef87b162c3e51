/*
 * Inverts an emptiness flag: false (not empty) passes and true is rejected.
 */
package com.meetme.broadcast.service

internal object HasChannelPredicate : (Boolean) -> Boolean {
    override operator fun invoke(empty: Boolean) = !empty
}
