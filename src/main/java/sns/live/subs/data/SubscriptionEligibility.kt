/*
 * A closed set of three eligibility outcomes, so a when over it needs no else branch.
 */
package sns.live.subs.data

sealed class SubscriptionEligibility {

    object Subscribable : SubscriptionEligibility()

    object RequiresAcknowledgement : SubscriptionEligibility()

    object NotEligible : SubscriptionEligibility()
}
