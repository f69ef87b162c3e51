package sns.payments.google.billing5

import dagger.Module

/**
 * The modules of the billing component's Rx layer. The Rx client (RxGoogleBillingClient5) is built
 * by its @Inject constructor from the builder's context and the pending-purchases flag that
 * [SnsGoogleBilling5.ProvidesModule] provides, so these modules add no bindings of their own.
 */
object RxModules {

    @Module
    abstract class BindsRxModule

    @Module
    object ProvidesRxModule
}
