/*
 * Wraps the config's product URL in an option through the toOption extension.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.config.ConsumablesConfig
import sns.option.toOption

@Suppress("ObjectPropertyName")
private val ConsumablesProductUrlOption = { it: ConsumablesConfig -> it.productUrl.toOption() }
