package io.wondrous.sns.recharge

import androidx.fragment.app.Fragment
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Built per recharge tracking fragment by RechargeComponent; bound to that fragment.
 */
@Subcomponent
abstract class RechargeTrackingComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance fragment: Fragment): RechargeTrackingComponent
    }
}
