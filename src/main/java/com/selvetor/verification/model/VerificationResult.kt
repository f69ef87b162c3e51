/*
 * Sealed Parcelable base for verification outcomes, so results can be placed in Android bundles.
 */
package com.selvetor.verification.model

import android.os.Parcelable

sealed class VerificationResult : Parcelable
