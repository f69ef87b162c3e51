/*
 * Pairs a wallet with a payout time and offers a display-ready balance and date.
 */
package sns.live.subs.data.payday

import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

data class Payday(val account: Wallet, val nextPayout: Long) {
    fun formattedBalance(): String = NumberFormat.getInstance(Locale.getDefault())
        .format(account.balance)

    /**
     * Builds a new Calendar on each call and reads nextPayout as epoch milliseconds.
     */
    fun getPayoutDate(): Calendar = Calendar.getInstance().apply { timeInMillis = nextPayout }
}
