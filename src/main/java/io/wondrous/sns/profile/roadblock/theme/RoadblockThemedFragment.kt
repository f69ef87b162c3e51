/*
 * Base class for fragments that take their material theme from an injected roadblock theme. The
 * theme stays null until injection fills the field.
 */
package io.wondrous.sns.profile.roadblock.theme

import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject

abstract class RoadblockThemedFragment : SnsMaterialFragment() {

    @Inject
    @JvmField
    var roadblockTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = roadblockTheme

}
