/*
 * Unwraps the broadcast id with get(); filter on isDefined first.
 */
package io.wondrous.sns.broadcast.guest

import sns.option.Option

internal object BroadcastIdValueMapper : Function1<Option<String>, String> {

    override fun invoke(it: Option<String>): String {
        return it.get()
    }
}
