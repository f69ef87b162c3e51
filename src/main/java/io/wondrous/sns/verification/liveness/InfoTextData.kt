/*
 * Pairs a verification flow type with its info-text reward amount.
 */
package io.wondrous.sns.verification.liveness

import com.selvetor.verification.model.VerificationFlowType

data class InfoTextData(
    val flowType: VerificationFlowType,
    val rewardAmount: Int
)
