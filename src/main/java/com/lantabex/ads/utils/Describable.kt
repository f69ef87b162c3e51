package com.lantabex.ads.utils

import unnamed.DescribableUtils

interface Describable {

    /**
     * Delegates to DescribableUtils. Implementers may override it.
     */
    fun describe(): String = DescribableUtils.defaultDescription(this)
}
