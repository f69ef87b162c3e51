/*
 * Event carrying a client role change, given as an old role and a new role.
 */
package com.meetme.broadcast.event

import tmg.broadcast.model.ClientRole

data class ClientRoleEvent(val oldRole: ClientRole, val newRole: ClientRole) : StreamingEvent
