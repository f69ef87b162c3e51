/*
 * Reads reward provider settings from a RewardConfigContainer under fixed keys, so a missing key
 * gives null, false or 0. Placement overrides are found by name, or by name and offer type, and
 * the first matching container is returned. Getters and validate are open so subclasses can supply
 * other values. Equality compares the concrete class and the wrapped container.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.config.RewardConfigContainer

open class RewardProviderConfig(private val config: RewardConfigContainer) {

    open val amount: Int? = null

    fun getPlacementOverride(placementName: String): RewardConfigContainer? {
        // The first override whose name equals placementName wins. An override with no name reads
        // as null and so never matches.
        return config.getPlacementOverrides().firstOrNull { it.getString(NAME, null) == placementName }
    }

    // An override without its own offer type matches any requested offer type.
    fun getPlacementOverride(placementName: String, offerType: String): RewardConfigContainer? {
        return config.getPlacementOverrides()
            .firstOrNull { it.getString(NAME, null) == placementName && it.getString(OFFER_TYPE, offerType) == offerType }
    }

    /**
     * Java callers see this as isEnabled() rather than getIsEnabled().
     */
    @get:JvmName("isEnabled")
    val isEnabled: Boolean
        get() = config.getBool(ENABLED, false)

    open fun getAdUnitId(): String? = config.getString(AD_UNIT_ID, null)

    open fun getAppKey(): String? = config.getString(APP_KEY, null)

    open fun getAvailableViews(): Int = config.getInt(AVAILABLE_VIEWS, 0)

    override fun toString(): String {
        return "RewardProviderConfig($config)"
    }

    /**
     * The base check is only the enabled flag, which is false when the key is absent.
     */
    open fun validate(): Boolean {
        return isEnabled
    }

    override fun equals(other: Any?): Boolean {
        // Because the classes must also match, a subclass instance never equals a base instance
        // with the same container, so equals stays symmetric.
        return other is RewardProviderConfig && javaClass == other.javaClass && config == other.config
    }

    override fun hashCode(): Int {
        return javaClass.hashCode() xor config.hashCode()
    }

    companion object {
        private const val ENABLED = "enabled"
        private const val NAME = "name"
        private const val AVAILABLE_VIEWS = "availableViews"
        private const val OFFER_TYPE = "offerType"
        private const val AD_UNIT_ID = "adUnitId"
        private const val APP_KEY = "appKey"
    }
}
