/*
 * Keeps onboarding flag maps for at most three user ids, creating an empty map on a miss.
 */
package io.wondrous.sns.liveonboarding

import android.util.LruCache

class AllUserCache internal constructor() : LruCache<String, MutableMap<String, Boolean>>(3) {

    override fun create(key: String) = mutableMapOf<String, Boolean>()
}
