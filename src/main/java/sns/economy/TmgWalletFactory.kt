/*
 * Builds a TmgWallet for any currency, passing each one the same injected API library, config
 * library and lifecycle owner.
 */
package sns.economy

import androidx.lifecycle.LifecycleOwner

import com.selvetor.config.TmgConfigLibrary

import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.economy.SnsCurrency
import io.wondrous.sns.economy.SnsWallet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgWalletFactory @Inject constructor(
    private val tmgApiLibrary: TmgApiLibrary,
    private val tmgConfigLibrary: TmgConfigLibrary,
    private val lifecycleOwner: LifecycleOwner
) : SnsWallet.Factory {

    /**
     * A new wallet is created on every call; no per-currency caching happens here.
     */
    override fun create(currency: SnsCurrency): SnsWallet {
        return TmgWallet(
            currency,
            tmgApiLibrary,
            tmgConfigLibrary,
            lifecycleOwner
        )
    }
}
