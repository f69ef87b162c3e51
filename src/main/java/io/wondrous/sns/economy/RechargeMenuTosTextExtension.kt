package io.wondrous.sns.economy

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Lets the host replace the recharge menu's terms-of-service text. A null answer keeps the
 * default string.
 */
interface RechargeMenuTosTextExtension : SnsPluginExtension {

    /** The pattern, which may hold the "currency_name" and "link" placeholders. */
    fun getTosPattern(context: Context, currencyName: String?): String?

    /** The text shown for the terms-of-service link. */
    fun getTosLinkText(context: Context): CharSequence?

    companion object Descriptor :
        SnsPluginExtensionDescriptor<RechargeMenuTosTextExtension>(RechargeMenuTosTextExtension::class.java)
}
