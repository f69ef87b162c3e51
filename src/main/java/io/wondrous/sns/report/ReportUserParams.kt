/*
 * Parameters for reporting a user, with an optional source and extra data.
 */
package io.wondrous.sns.report

import android.os.Bundle
import io.wondrous.sns.data.model.TmgUserId

data class ReportUserParams(val userId: TmgUserId, val source: String? = null, val extras: Bundle = Bundle.EMPTY) : ReportParams()
