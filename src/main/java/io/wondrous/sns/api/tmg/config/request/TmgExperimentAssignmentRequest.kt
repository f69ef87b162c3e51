/*
 * Body of the assignment call; the experiment name goes in the path instead.
 */
package io.wondrous.sns.api.tmg.config.request

import com.google.gson.annotations.SerializedName

data class TmgExperimentAssignmentRequest(
        @SerializedName("phaseId")
        val phaseId: Int,

        @SerializedName("variantId")
        val variantId: Int
)
