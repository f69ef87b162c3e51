/*
 * Gives key-based reads of reward configuration; lists and placement overrides return nested
 * containers of this same interface.
 */
package io.wondrous.sns.data.config

interface RewardConfigContainer {
    fun getBool(key: String, defaultValue: Boolean = false): Boolean
    fun getInt(key: String, defaultValue: Int = 0): Int
    fun getString(key: String, defaultValue: String? = null): String?
    fun getList(key: String): List<RewardConfigContainer> = emptyList()
    /**
     * Without an override, this reports no strings for any key.
     */
    fun getStringList(key: String): List<String> = emptyList()
    fun getPlacementOverrides(): List<RewardConfigContainer>
}
