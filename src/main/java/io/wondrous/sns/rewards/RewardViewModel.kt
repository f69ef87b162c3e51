/*
 * Exposes reward data to the UI as LiveData, all drawn from one cached repository fetch run on the
 * io scheduler, so every stream shares a single request. From a successful result it derives an
 * empty flag and a randomly chosen icon path. It also matches the enabled reward configs by name
 * to the app's reward providers and pairs each with an item from the factory. The matched
 * providers are kept in a shared list, guarded by its own lock, that cleanupProviders walks later.
 * A failed fetch makes isEmpty true, and the icon and provider streams then complete without a
 * value.
 */
package io.wondrous.sns.rewards

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.toResult
import io.reactivex.Maybe
import io.reactivex.Single
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.model.rewards.Rewards
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.rewards.rewarditem.RewardItem
import javax.inject.Inject
import kotlin.random.Random
import sns.rewards.RewardProvider
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

class RewardViewModel @Inject constructor(
    private val rewardRepository: RewardRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val factory: RewardItem.Factory
) : RxViewModel() {

    /**
     * Read lazily on the first lookup, then reused for every later name match.
     */
    private val rewardProviders: List<RewardProvider> by lazy {
        appSpecifics.rewardProviders
    }

    /**
     * cache() runs the request on the first subscription and replays that same outcome, as a
     * Result, to each later subscriber.
     */
    private val rewards: Single<Result<Rewards>> = rewardRepository.rewards
            .subscribeOn(Schedulers.io())
            .toResult()
            .cache()

    val isEmpty: LiveData<Boolean>

    val iconPath: LiveData<String>

    val providerItems: LiveData<List<Pair<RewardProvider, RewardItem>>>

    private val availableProviders = mutableListOf<RewardProvider>()

    /**
     * Each enabled config whose type name matches a provider's name is handed to that provider;
     * configs with no matching provider become null and are dropped by filterNotNull.
     */
    private val _availableProviders: Maybe<List<RewardProvider>> = rewards
            .filter(Predicate { it.isSuccess })
            .map(Function {
                it.data.rewardConfigList.filter { it.enabled }
                        .map { item ->
                            getRewardProvider(item.type.name).apply {
                                item?.let { this?.setConfig(it) }
                            }
                        }
                        .filterNotNull()
            })
            .doOnSuccess(Consumer { providers ->
                synchronized(availableProviders) {
                // Each success replaces the list rather than appending to it, so providers never
                // appear twice.
                availableProviders.clear()
                availableProviders.addAll(providers)
                }
            })

    // Track rewards and emit once we've determined whether or not we have any available rewards
    init {
        val isEmptyObservable: Single<Boolean> = rewards
                .map({ result -> ! result.isSuccess || result.data.rewardConfigList.isEmpty() })

        isEmpty = LiveDataUtils.fromSingle(isEmptyObservable)

        // One icon path is picked at random, and "[dpi]" is replaced by the density bucket:
        // "a/[dpi]/b.png" with bucket 3 gives "a/3/b.png". An empty iconPaths list makes random()
        // throw. A failed fetch gives no path.
        val iconPathsObservable: Maybe<String> = rewards
                .filter(Predicate { it.isSuccess })
                .map { result ->
                    result.data
                            .rewardCustomParams
                            .iconPaths
                            .random(Random)
                            .replace("[dpi]", appSpecifics.nearestPixelDensityBucket.toString())
                }

        iconPath = LiveDataUtils.fromMaybe(iconPathsObservable)

        // Providers whose config or config type is null are dropped; each remaining one is paired
        // with a RewardItem created for its type.
        val providerItemsObservable: Maybe<List<Pair<RewardProvider, RewardItem>>> = _availableProviders
                .map(Function { providers ->
                    providers.map { provider ->
                        provider.config?.type?.let { rewardType ->
                            Pair(provider, factory.create(rewardType))
                        }
                    }.filterNotNull()
                })

        providerItems = LiveDataUtils.fromMaybe<List<Pair<RewardProvider, RewardItem>>>(providerItemsObservable)
    }

    fun setProviderClientCallback(offer: String, provider: String, uuid: String) {
        // Success and error are both ignored; the subscription is handed to addDisposable.
        val disposable = rewardRepository.providerClientCallback("defaultPlacement", offer, provider, uuid)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})

        addDisposable(disposable)
    }

    fun getRewardProvider(name: String): RewardProvider? {
        // Exact, case-sensitive match; the first provider with that name wins, and null means no
        // provider matched.
        return rewardProviders.find { it.providerName.equals(name) }
    }

    fun cleanupProviders() {
        // Takes the same lock as the refill above, so cleanup never walks a half-rebuilt list.
        synchronized(availableProviders) {
            availableProviders.forEach(RewardProvider::cleanup)
        }
    }

    companion object {
        val TAG = RewardViewModel::class.java.simpleName
    }
}
