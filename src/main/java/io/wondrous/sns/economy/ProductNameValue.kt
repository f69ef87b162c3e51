/*
 * Extracts the string held by an optional product name by calling get().
 */
package io.wondrous.sns.economy

import sns.option.Option

internal object ProductNameValue : (Option<String>) -> String by { it.get() }
