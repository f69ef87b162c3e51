/*
 * Stores and reads one Parcelable under the "data_parcelable" key of a Bundle or Intent. This
 * keeps it apart from the Serializable "data" key. The getters cast unchecked to T.
 */
@file:JvmName("DataParcelableArgumentsKt")

package com.meetme.util.android.os

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

fun <T : Parcelable> Bundle.getParcelableDataExtra(): T = getParcelable("data_parcelable") as T

fun Bundle.putParcelableDataExtra(arg: Parcelable) = putParcelable("data_parcelable", arg)

/**
 * Bundle(1) sizes the new bundle for its single entry.
 */
fun <T : Parcelable> T.toParcelableDataArgs(): Bundle =
    Bundle(1).apply { putParcelable("data_parcelable", this@toParcelableDataArgs) }

fun <T : Parcelable> Intent.getParcelableDataExtra(): T = getParcelableExtra("data_parcelable") as T

fun Intent.putParcelableDataExtra(extra: Parcelable): Intent = putExtra("data_parcelable", extra)
