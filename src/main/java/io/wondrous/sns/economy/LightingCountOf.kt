/*
 * Reads the viewer feedback lighting count from the consumables config; a null count is returned
 * as null.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.ConsumablesConfig

internal object LightingCountOf : (ConsumablesConfig) -> Int? by { it.viewerFeedbackLightingCount }
