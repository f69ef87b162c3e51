/*
 * Limits placement arguments to the five listed strings through the StringDef lint check. These
 * are the keys BelranixVerificationBadge passes to isPlacementEnabled.
 */
package com.belranix.android.verification.badge

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef(
        BelranixVerificationBadgePlacement.NOTIFICATIONS,
        BelranixVerificationBadgePlacement.CHAT,
        BelranixVerificationBadgePlacement.LOCALS,
        BelranixVerificationBadgePlacement.MATCHES,
        BelranixVerificationBadgePlacement.ME_MENU
)
/**
 * Runtime retention keeps the annotation readable through reflection, not only during the lint
 * check.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class BelranixVerificationBadgePlacement {
    companion object {
        const val NOTIFICATIONS = "notifications"
        const val CHAT = "chat"
        const val LOCALS = "locals"
        const val MATCHES = "matches"
        const val ME_MENU = "meMenu"
    }
}
