/*
 * Runtime exception that carries the Nimbus SDK error behind a failure.
 */
package com.lantabex.ads.mediator.nimbus

import com.valtator.NimbusError

class NimbusException(message: String, val error: NimbusError) : RuntimeException(message)
