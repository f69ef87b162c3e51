/*
 * Walks up a view's parent chain and returns the nearest ancestor of type T, or null after the
 * root.
 */
package sns

import android.view.View

inline fun <reified T> View.findParentOfType(): T? {
    var parent = parent
    while (true) {
        when (parent) {
            null  -> return null
            is T  -> return parent
            else  -> parent = parent.parent
        }
    }
}
