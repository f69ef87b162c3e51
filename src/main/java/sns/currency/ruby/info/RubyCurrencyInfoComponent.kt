/*
 * Declares the ruby currency info component: a Builder takes a Context and a currency code,
 * build() produces the component, and two internal accessors supply the dialog and recharge-button
 * extensions.
 */
package sns.currency.ruby.info

import android.content.Context
import kotlin.jvm.JvmStatic
import sns.currency.ruby.info.extensions.RubiesInfoDialogExtension
import sns.currency.ruby.info.extensions.RubyRechargeButtonExtension

abstract class RubyCurrencyInfoComponent {

    internal abstract fun rubyInfoDialogExtension(): RubiesInfoDialogExtension
    internal abstract fun rubyRechargeButtonExtension(): RubyRechargeButtonExtension

    interface Builder {
        fun context(context: Context): Builder

        fun currencyCode(currencyCode: String): Builder

        fun build(): RubyCurrencyInfoComponent
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = RubyCurrencyInfoComponentFactory.builder()
    }
}
