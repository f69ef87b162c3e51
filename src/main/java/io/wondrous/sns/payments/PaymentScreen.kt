/*
 * Describes one payment tab: its label, icon and continue-button text, the payment type it
 * handles, and the fragment it shows.
 */
package io.wondrous.sns.payments

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.PaymentTypeScreenImplType

interface PaymentScreen {

    @StringRes
    fun tabTextId(): Int

    @DrawableRes
    fun tabIconId(): Int

    @StringRes
    fun continueTextId(): Int

    fun type(): PaymentType

    /**
     * The default tag is the implementing class's simple name, so two instances of one class share
     * a tag.
     */
    fun fragmentTag(): String {
        return this.javaClass.simpleName
    }

    fun createFragment(): Fragment

    interface Factory {

        fun create(type: PaymentTypeScreenImplType): PaymentScreen?
    }
}
