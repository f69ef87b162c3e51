/*
 * Ignores its Unit argument and returns the given currency code unchanged.
 */
package io.wondrous.sns.economy

internal object CurrencyCodeSelector : (Unit, String) -> String {

    override fun invoke(unit: Unit, code: String): String = code

}
