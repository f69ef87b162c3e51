package unnamed

import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLoggedEventSymbols

/** The event's symbol: its name in upper case with underscores ("Gift Sent" gives "GIFT_SENT"). */
fun SnsLoggedEvent.symbolOf(): String = SnsLoggedEventSymbols.symbolOf(this)
