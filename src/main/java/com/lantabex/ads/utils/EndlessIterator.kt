package com.lantabex.ads.utils

/**
 * Goes through [list] again and again: after the last element comes the first one. An empty list
 * has no next element.
 */
class EndlessIterator<E>(private val list: List<E>) : Iterator<E> {
    private var index = 0

    override fun hasNext(): Boolean = list.isNotEmpty()

    override fun next(): E {
        if (list.isEmpty()) throw NoSuchElementException("the list is empty")
        val element = list[index % list.size]
        index = (index + 1) % list.size
        return element
    }
}
