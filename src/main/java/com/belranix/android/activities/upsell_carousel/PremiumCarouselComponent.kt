package com.belranix.android.activities.upsell_carousel

import dagger.Subcomponent

/**
 * The premium upsell's graph, a child of its activity's component.
 */
@Subcomponent
interface PremiumCarouselComponent {
    fun inject(activity: PremiumCarouselActivity)
}
