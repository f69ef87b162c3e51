/*
 * Parcelable arguments that carry the broadcaster id into the bingo fragments.
 */
package sns.bingo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SnsBingoArgs(
    val broadcasterId: String
) : Parcelable
