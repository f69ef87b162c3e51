/*
 * Looks up a tab by predicate or by tag, scanning tabs in order, skipping null slots and returning
 * the first match or null.
 */
package io.wondrous.sns.util.extensions

import com.google.android.material.tabs.TabLayout

fun TabLayout.findTab(predicate: (tab: TabLayout.Tab) -> Boolean): TabLayout.Tab? {
    for (i in 0 until tabCount) {
        val tab = getTabAt(i) ?: continue
        if (predicate(tab)) {
            return tab
        }
    }
    return null
}

fun TabLayout.findTabByTag(findTag: Any): TabLayout.Tab? {
    return findTab { tab -> tab.tag == findTag }
}
