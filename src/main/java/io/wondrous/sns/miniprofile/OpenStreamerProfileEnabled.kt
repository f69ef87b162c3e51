/*
 * Combiner that ignores the Unit argument and returns true exactly when the subscriber
 * display-name Option holds a value.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.profile.SubscriberDisplayName
import kotlin.Unit
import sns.option.Option

internal object OpenStreamerProfileEnabled :
    (Unit, Option<SubscriberDisplayName>) -> Boolean {
    override fun invoke(unit: Unit, name: Option<SubscriberDisplayName>) =
        name.isDefined()
}
