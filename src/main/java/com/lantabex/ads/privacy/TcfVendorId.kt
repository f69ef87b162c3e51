/*
 * Wraps a TCF vendor id in an inline value class that is restricted to the library group.
 */
package com.lantabex.ads.privacy

import androidx.annotation.RestrictTo
import kotlin.jvm.JvmInline

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@JvmInline
value class TcfVendorId(val vendorId: Int)
