/*
 * Converts tab id strings into tabs, keeping their order and dropping ids that resolve to UNKNOWN.
 */
package io.wondrous.sns.economy

internal object  TabsObservableMapper : (List<String>) -> List<PurchasableMenuTab> {

    override fun invoke(tabs: List<String>) = tabs
        .map {
            with(PurchasableMenuTab.fromId(it)) {
                // UNKNOWN becomes null so the filterNotNull step removes it; duplicate ids are
                // kept.
                if (this != PurchasableMenuTab.UNKNOWN) this else null
            }
        }
        .filterNotNull()
}
