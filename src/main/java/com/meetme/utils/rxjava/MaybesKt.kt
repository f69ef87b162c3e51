@file:JvmName("MaybesKt")

package com.meetme.utils.rxjava

import io.reactivex.Maybe

/**
 * Wraps a nullable value: empty for null, otherwise just the value.
 */
fun <T: Any> T?.asMaybe(): Maybe<T> = let { t ->
    if (t == null) {
        // Null maps to empty, since a Maybe cannot carry null.
        Maybe.empty()
    } else {
        Maybe.just(t)
    }
}
