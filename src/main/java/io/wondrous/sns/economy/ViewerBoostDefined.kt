/*
 * Tests whether an optional viewer boost holds a value.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import sns.option.Option

internal object ViewerBoostDefined : (Option<Boost>) -> Boolean by { it.isDefined }
