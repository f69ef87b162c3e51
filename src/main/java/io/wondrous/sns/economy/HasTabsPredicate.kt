/*
 * True when at least one tab category is present.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.data.TabCategories

internal object HasTabsPredicate : (List<TabCategories>) -> Boolean {

    override fun invoke(it: List<TabCategories>) = it.isNotEmpty()
}
