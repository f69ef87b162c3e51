/*
 * Unwraps an optional client role, falling back to ClientRole.Unknown when the option is empty.
 */
package io.wondrous.sns.broadcast

import sns.option.Option
import tmg.broadcast.model.ClientRole

internal object ClientRoleOrUnknown : Function1<Option<out ClientRole>, ClientRole> {

    override fun invoke(it: Option<out ClientRole>) = if (it.isDefined()) it.get() else ClientRole.Unknown
}
