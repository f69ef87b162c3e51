package io.wondrous.sns.spotlights

/**
 * Field injection target of the spotlight details screen, reached from the SnsFragmentComponent;
 * its bindings are in [Module].
 */
interface SpotlightComponent {

    fun inject(fragment: SpotlightDetailsFragment)
}
