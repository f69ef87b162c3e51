/*
 * Event that supplies its own tracking parameters as a Bundle.
 */
package io.wondrous.sns.logger

import android.os.Bundle

interface SnsLoggedEventWithParams : SnsLoggedEvent {
    fun asParams(): Bundle
}
