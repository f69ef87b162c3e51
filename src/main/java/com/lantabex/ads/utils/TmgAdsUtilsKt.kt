/*
 * Checks by class name, through reflection, whether the internal tools module is present.
 */
package com.lantabex.ads.utils

import unnamed.ReflectionUtils

internal inline fun isClassAvailable(classpath: String): Boolean = ReflectionUtils.classExists(classpath)

fun isInternalToolsModuleAvailable() = isClassAvailable("com.lantabex.ads.internal.tools.TmgAdsInternalMenu")
