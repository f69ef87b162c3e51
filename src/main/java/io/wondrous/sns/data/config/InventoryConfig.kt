package io.wondrous.sns.data.config

/**
 * The user's inventory. The app reads no setting of it yet.
 */
interface InventoryConfig
