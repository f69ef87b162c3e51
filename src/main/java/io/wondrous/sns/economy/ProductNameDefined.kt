/*
 * Tests whether an optional product name holds a value.
 */
package io.wondrous.sns.economy

import sns.option.Option

internal object ProductNameDefined : (Option<String>) -> Boolean by { it.isDefined }
