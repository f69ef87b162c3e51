/*
 * Reference to LiveConfig's tabbedRechargeMenuScreenEnabled, usable as a function of a config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.LiveConfig

internal val TabbedRechargeMenuScreenEnabledGetter = LiveConfig::tabbedRechargeMenuScreenEnabled
