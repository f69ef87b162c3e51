/*
 * True only when the client role equals Viewer.
 */
package io.wondrous.sns

import tmg.broadcast.model.ClientRole

internal object ViewerRoleCheck : Function1<ClientRole, Boolean> {
    override fun invoke(role: ClientRole): Boolean = role == ClientRole.Viewer
}
