/*
 * Maps each configured category to a request name, "unlockable" to "unlockables" and anything else
 * to "items", so ["unlockable", "hats", "shoes"] becomes {"unlockables", "items"}.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.config.ConsumablesConfig

@Suppress("ObjectPropertyName")
private val ConsumablesProductCategoriesMapper = { config: ConsumablesConfig ->
    config.allCategories.map { if (it == "unlockable") "unlockables" else "items" }.toSet()
}
