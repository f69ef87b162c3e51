package sns.profile.edit

import io.wondrous.sns.theme.SnsTheme
import sns.theme.vpaas.SnsFeatureThemeBuilder

/**
 * The theme of the profile editing screens when the builder gives none: the style the host theme
 * sets in [R.attr.snsProfileEditTheme], with the vPaaS overlay on vPaaS themes.
 */
internal fun createDefaultTheme(): SnsTheme =
    SnsFeatureThemeBuilder.from(R.attr.snsProfileEditTheme)
        .vpaasThemeOverlay(R.style.ThemeOverlay_vPaaS_ProfileEdit)
        .build()
