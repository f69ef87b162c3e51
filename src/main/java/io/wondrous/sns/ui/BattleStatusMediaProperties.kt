/*
 * Subclasses MediaProperties unchanged, adding no members or overrides of its own.
 */
package io.wondrous.sns.ui

import io.wondrous.sns.ui.views.lottie.MediaProperties

internal class BattleStatusMediaProperties : MediaProperties()
