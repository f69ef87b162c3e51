/*
 * Four UI states for the payday section, and only Content carries Payday data.
 */
package sns.live.subs.payday

import sns.live.subs.data.payday.Payday

sealed class PaydayState {
    object Loading : PaydayState()
    object Hide : PaydayState()
    object Error : PaydayState()
    data class Content(val payDay: Payday) : PaydayState()
}
