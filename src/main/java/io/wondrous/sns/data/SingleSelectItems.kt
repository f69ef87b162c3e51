/*
 * Pairs a list of items with the one item marked selected.
 */
package io.wondrous.sns.data

data class SingleSelectItems<T>(val items: List<T>, val selected: T)
