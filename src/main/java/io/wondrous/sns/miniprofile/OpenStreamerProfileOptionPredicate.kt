/*
 * Ignores the Unit trigger and returns true only when the Option holds a subscriber display name.
 */
package io.wondrous.sns.miniprofile

import sns.option.Option

internal object OpenStreamerProfileOptionPredicate : (Unit, Option<SubscriberDisplayName>) -> Boolean {
    override fun invoke(unit: Unit, subscriberDisplayName: Option<SubscriberDisplayName>): Boolean {
        return subscriberDisplayName.isDefined
    }
}
