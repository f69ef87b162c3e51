/*
 * Hands out a profile-edit config for each source, parsing it from the root container on first use
 * and keeping at most two parsed sources in an LRU cache. A null source maps to "default".
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer

import sns.profile.edit.config.ProfileEditConfig
import sns.profile.edit.config.ProfileEditModularConfig

import androidx.collection.LruCache

internal class TmgProfileEditModularConfig(root: ConfigContainer) : ProfileEditModularConfig {

    private val cache = object : LruCache<String, ProfileEditConfig>(2) {

        override fun create(key: String): ProfileEditConfig {
            return TmgProfileEditModuleParser.parse(root, key)
        }

    }

    override fun getBySource(source: String?): ProfileEditConfig {
        return cache[source ?: "default"]!!
    }

}
