/*
 * Stores and reads one Serializable under the shared "data" key of a Bundle or Intent. The getters
 * cast to an erased T, so this code does not catch a missing key or a wrong type.
 */
@file:JvmName("DataArgumentsKt")

package com.meetme.util.android.os

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

fun <T : Serializable> Bundle.getDataArg(): T = getSerializable("data") as T

fun Bundle.putDataArg(arg: Serializable) = putSerializable("data", arg)

fun <T : Serializable> Intent.getDataExtra(): T = getSerializableExtra("data") as T

fun Intent.putDataExtra(extra: Serializable): Intent = putExtra("data", extra)

fun <T : Serializable> T.toDataArgs(): Bundle = Bundle(1).apply { putSerializable("data", this@toDataArgs) }
