/*
 * Parcelable set of resource IDs for a currency dialog's image, title, description and button,
 * plus the button's action, so it can be passed in a Bundle.
 */
package io.wondrous.sns.economy

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class SnsCurrencyDialogInfo(
        @DrawableRes
        val image: Int,
        @StringRes
        val titleResId: Int,
        @StringRes
        val descriptionResId: Int,
        @StringRes
        val buttonResId: Int,
        val buttonAction: SnsCurrencyButtonAction
) : Parcelable
