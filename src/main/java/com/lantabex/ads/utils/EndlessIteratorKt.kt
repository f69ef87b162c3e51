package com.lantabex.ads.utils

/**
 * Returns an endless iterator that will widely iterate a given list
 */
fun <E> List<E>.endlessIterator(): Iterator<E> {
    return EndlessIterator<E>(this)
}
