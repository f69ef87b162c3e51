/*
 * Bundles an optional Nimbus response and its ad controller into one value.
 */
package com.lantabex.ads.mediator.nimbus.internal

import com.valtator.render.AdController
import com.valtator.request.NimbusResponse

data class AdNimbusResponseHolder(val nimbusResponse: NimbusResponse? = null, val adController: AdController? = null)
