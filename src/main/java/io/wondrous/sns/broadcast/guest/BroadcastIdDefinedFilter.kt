/*
 * Passes only broadcast id Options whose isDefined is true.
 */
package io.wondrous.sns.broadcast.guest

import sns.option.Option

internal object BroadcastIdDefinedFilter : Function1<Option<String>, Boolean> {

    override fun invoke(it: Option<String>): Boolean {
        return it.isDefined
    }
}
