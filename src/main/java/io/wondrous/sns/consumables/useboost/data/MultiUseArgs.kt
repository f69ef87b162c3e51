package io.wondrous.sns.consumables.useboost.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The arguments of the dialog that picks how many items to use at once: numbers from 1 to
 * [count], with [defaultNumber] picked at first.
 */
@Parcelize
data class MultiUseArgs(
    val count: Int,
    val defaultNumber: Int
) : Parcelable
