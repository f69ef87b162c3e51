/*
 * Keeps the signed-in user's balance in one currency by merging fetched balances, balances pushed
 * through updateBalance and local transaction deltas into one replayed stream. Each login either
 * reuses the cached value or fetches from the economy API. Local deltas are added on top of the
 * latest fetched or pushed value. Config decides whether a refetch is triggered by local deltas or
 * by any transaction. Values reaching balance are cached, and the cache is cleared on logout and
 * by each public mutating method.
 */
package sns.economy

import androidx.lifecycle.LifecycleOwner
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.config.TmgConfigLibrary
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.user.UserStatus
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.economy.SnsCurrency
import io.wondrous.sns.economy.SnsWallet
import io.wondrous.sns.repo.SingleItemCache
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TmgWallet @Inject constructor(
    override val currency: SnsCurrency,
    private val tmgApiLibrary: TmgApiLibrary,
    tmgConfigLibrary: TmgConfigLibrary,
    processLifecycle: LifecycleOwner
) : SnsWallet {

    private val transactionSubject: PublishSubject<Transaction> = PublishSubject.create()
    private val balanceSubject: PublishSubject<Long> = PublishSubject.create()
    private val economyCache: SingleItemCache<Long>

    /**
     * Replayed and distinct, so refetch triggers are rebuilt only when the config actually
     * changes.
     */
    private val walletConfig: Observable<WalletConfig>

    private val clientTransactionBalance: Observable<Long>

    private val internalBalance: Observable<Long>
    private val lastKnownBalance: Observable<Long>

    override val balance: Observable<CurrencyBalance>

    private val authStatus: Observable<UserStatus>
    private val onLogin: Observable<UserStatus.LoggedIn>
    private val clearOnLogout: Observable<UserStatus.LoggedOut>

    init {
        authStatus = tmgApiLibrary.userApi()
            .currentUserStatus()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        // Only clears the cache on logout; never emits downstream
        clearOnLogout = authStatus
            .ofType(UserStatus.LoggedOut::class.java)
            .doOnNext { economyCache.clear() }
            .filter { false }

        onLogin = authStatus
            .ofType(UserStatus.LoggedIn::class.java)

        LiveDataUtils.observe(
            clearOnLogout,
            processLifecycle,
        ) {}

        walletConfig = tmgConfigLibrary.service().getConfigContainer()
            .map(::WalletConfig)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .replay(1)
            .refCount()

        economyCache = SingleItemCache.Factory().create()

        // switchMap restarts on each login, and defer checks the cache when the stream is
        // subscribed, not when it is built.
        internalBalance = onLogin.switchMap {
            Observable.defer {
                if (economyCache.isCacheValid) {
                    Observable.just(economyCache.get()!!)
                } else {
                    getRemoteBalance()
                }
            }
        }

        // The newest fetched or pushed balance; it resets the base that local deltas are added to.
        lastKnownBalance = Observable.merge(balanceSubject, internalBalance)
            .replay(1)
            .refCount()

        // For each new base, ClientChange amounts are summed with scan. With a base of 100,
        // onTransaction(-30) then onTransaction(-50) gives 70 and then 20. A later base restarts
        // the sum.
        clientTransactionBalance = lastKnownBalance
            .map(::ClientBalance)
            .switchMap { remoteBalance ->
                transactionSubject
                    .observeOn(Schedulers.io())
                    .filter { it is Transaction.ClientChange }
                    .map { remoteBalance.apply(it) }
                    .scan { prior, next -> prior.apply(next.change) }
                    .map { it.balance }
            }
            .share()

        // Negative sums are never shown or cached here, but they still trigger a refetch in client
        // mode. With a base of 20, onTransaction(-40) gives -20, which is dropped and leads to a
        // new fetch.
        balance = Observable.merge(lastKnownBalance, clientTransactionBalance.filter { b -> b >= 0L })
            .doOnNext(economyCache::put)
            .distinctUntilChanged()
            .map { CurrencyBalance(currency.code, it) }
            .replay(1)
            .refCount()
    }

    /**
     * A failed fetch becomes an empty stream that completes. repeatWhen then fetches again on each
     * debounced trigger.
     */
    private fun getRemoteBalance(): Observable<Long> =
        tmgApiLibrary.tmgEconomyApi().getBalance(currency.code)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .onErrorResumeNext(Observable.empty())
            .repeatWhen {
                walletConfig.switchMap { economyConfig ->
                    if (economyConfig.isBalanceDeterminedByClient) {
                        // A new local sum triggers a refetch when it is negative, or whenever
                        // remote updates are not suppressed.
                        clientTransactionBalance
                            .map { b -> b < 0L || !economyConfig.isRemoteBalanceUpdateSuppressed }
                            .filter { it }
                            .debounce(economyConfig.updateCurrencyDebounceMs, TimeUnit.MILLISECONDS)
                    } else {
                        // The client flag is false in this branch, so every transaction, local or
                        // forced, triggers a debounced refetch.
                        transactionSubject.observeOn(Schedulers.io())
                            .map { it is Transaction.RemoteChange || !economyConfig.isBalanceDeterminedByClient }
                            .filter { it }
                            .debounce(economyConfig.updateCurrencyDebounceMs, TimeUnit.MILLISECONDS)
                    }
                }
                    .subscribeOn(Schedulers.io())
            }
            .map { it.balance.toLong() }

    /**
     * In client mode, RemoteChange is filtered out of the local sums, so it does not trigger a
     * refetch.
     */
    override fun forceUpdate() {
        economyCache.clear()
        transactionSubject.onNext(Transaction.RemoteChange)
    }

    override fun onTransaction(amount: Long) {
        economyCache.clear()
        transactionSubject.onNext(Transaction.ClientChange(amount))
    }

    /**
     * A balance in another currency is ignored, and the method returns false without clearing the
     * cache.
     */
    override fun updateBalance(balance: CurrencyBalance): Boolean {
        return if (balance.currencyCode == currency.code) {
            economyCache.clear()
            balanceSubject.onNext(balance.balance)
            true
        } else {
            false
        }
    }

    private sealed class Transaction {
        object RemoteChange : Transaction()
        data class ClientChange(val amount: Long) : Transaction()
    }

    private fun ClientBalance.apply(change: Long): ClientBalance {
        return copy(balance = balance + change, change = change)
    }

    /**
     * Only ClientChange is accepted. The filter on transactionSubject ensures no RemoteChange
     * reaches this call.
     */
    private fun ClientBalance.apply(transaction: Transaction): ClientBalance {
        return when (transaction) {
            is Transaction.ClientChange -> this.apply(transaction.amount)
            else -> throw IllegalArgumentException("Cannot apply $this to ClientBalance")
        }
    }

    /**
     * change holds the latest delta, and scan adds it to the previous sum.
     */
    private data class ClientBalance(
        val balance: Long,
        val change: Long = 0L
    )
}
