/*
 * Supplies the default application name "challenges" to implementing realtime messages.
 */
package io.wondrous.sns.data.challenges.realtime

import io.wondrous.sns.data.realtime.RealtimeMessage

interface ChallengesRealtimeMessage : RealtimeMessage {
    override val application: String
        get() = "challenges"
}
