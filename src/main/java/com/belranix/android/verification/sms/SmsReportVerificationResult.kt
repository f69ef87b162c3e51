package com.belranix.android.verification.sms

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A verified phone number and the id of its verification, returned by the SMS verification
 * screen.
 */
@Parcelize
data class SmsReportVerificationResult(
    val phoneNumber: String,
    val id: String
) : Parcelable
