/*
 * Returns true only when the pair's assets base URL is non-null and non-empty.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.UserInventory

object AssetsBaseUrlPresent {

    operator fun invoke(pair: Pair<UserInventory, String?>): Boolean {
        return !pair.second.isNullOrEmpty()
    }

}
