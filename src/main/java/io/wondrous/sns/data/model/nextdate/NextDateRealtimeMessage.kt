package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

interface NextDateRealtimeMessage: RealtimeMessage {

    companion object {
        const val NEXT_DATE = "nextDate"
    }

    /**
     * Every next-date message reports the same application value, so implementations only supply
     * their type.
     */
    override fun getApplication() = NEXT_DATE
    override fun getIncompatibleAction() = UnsupportedFeatureAction.IGNORE
}
