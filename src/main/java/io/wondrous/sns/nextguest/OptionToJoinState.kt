/*
 * Unwraps a join-state option with get(), the counterpart of the isDefined check in
 * IsOptionDefined.
 */
package io.wondrous.sns.nextguest

import sns.option.Option

private object OptionToJoinState : (Option<out NextGuestJoinState>) -> NextGuestJoinState {

    override fun invoke(it: Option<out NextGuestJoinState>) = it.get()
}
