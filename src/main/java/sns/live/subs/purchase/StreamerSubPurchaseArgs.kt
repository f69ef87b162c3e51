/*
 * Parcelable arguments carrying a user id and optional source into the purchase sheet.
 */
package sns.live.subs.purchase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StreamerSubPurchaseArgs(
    val userId: String,
    val source: String?,
) : Parcelable
