/*
 * Tests whether an optional viewer boost holds a value, exactly as ViewerBoostDefined does.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import sns.option.Option

internal object ViewerBoostPresent : (Option<Boost>) -> Boolean by { it.isDefined }
