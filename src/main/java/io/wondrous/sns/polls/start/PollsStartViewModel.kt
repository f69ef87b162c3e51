/*
 * Drives a poll-creation screen with RxJava streams: the view pushes events through requestPoll,
 * updatePollsCostPerVote and onPollsStartBtnClicked into subjects, and observes the public
 * observables for results. Each poll request is combined with the latest polls config and product
 * catalog to pick a per-vote diamond price and an optional duration. A product lookup and then
 * poll creation run on the io scheduler, and the outcome is wrapped as a Result. Config and
 * catalog are shared through replay(1).refCount(), so subscribers reuse one upstream subscription
 * and get the last value.
 */
package io.wondrous.sns.polls.start

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.toResult

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.config.PollsConfig
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.data.rx.Result

import java.util.LinkedHashMap

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PollsStartViewModel @Inject constructor(
        private val pollsRepository: PollsRepository,
        configRepository: ConfigRepository
) : ViewModel() {
    companion object {
        const val DIAMONDS_PER_VOTE_DEFAULT = 10f
    }

    /**
     * On a config error this falls back to a fixed PollsConfig rather than failing the stream.
     */
    private val pollsConfig = configRepository.liveConfig
            .map { it.pollsConfig }
            .onErrorReturn { PollsConfig(true, false, 0) }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    /**
     * Wrapping the single catalog load in a Result turns a failure into an item, which is then
     * split into catalog and catalogError.
     */
    private val catalogResult = pollsRepository.getProductCatalog()
            .toObservable()
            .toResult()
            .replay(1)
            .refCount()

    private val catalog = catalogResult
            .filter { it.isSuccess }
            .map(Result<LinkedHashMap<Float, PollVoteProduct>>::data)
            .subscribeOn(Schedulers.io())

    /**
     * The !! assumes a failed Result always carries an error.
     */
    val catalogError = catalogResult
            .filter { !it.isSuccess }
            .map { it.error!! }
            .subscribeOn(Schedulers.io())

    private val requestPollSubject = PublishSubject.create<RequestPollData>()

    /**
     * withLatestFrom drops requests made before both config and a successful catalog have emitted,
     * and switchMapSingle cancels an in-flight creation when a newer request arrives.
     */
    private val createPollObservable = requestPollSubject
            .withLatestFrom(pollsConfig, catalog) { requestPollData, config, catalog ->
                val diamondsPerVote = if (config.variablePricingEnabled && catalog.isNotEmpty()) {
                    // Prices are sorted ascending, so the seek bar progress is a rank: with keys
                    // 5, 10 and 20, progress 1 selects 10. Progress must lie between 0 and size
                    // minus 1.
                    val prices = catalog.keys.sorted()
                    val diamondsPerVote = requestPollData.pollSeekBarProgress
                    val selectedProduct = prices[diamondsPerVote]
                    // Falls back to 10 diamonds when no product is stored under that price.
                    catalog[selectedProduct.toFloat()]?.exchangePrice ?: DIAMONDS_PER_VOTE_DEFAULT
                } else config.initialVariablePrice.toFloat()

                // Timer is only needed for the new poll created UI
                val pollTimerDuration = if(config.newUiEnabled) config.pollDurationSeconds else null
                CreatePollData(requestPollData, diamondsPerVote, pollTimerDuration)
            }
            .switchMapSingle { (requestPollData, diamondsPerVote, pollTimerDuration) ->
                pollsRepository.getProductByDiamonds(diamondsPerVote)
                        .subscribeOn(Schedulers.io())
                        .flatMap { pollsRepository.createPoll(
                                broadcastId = requestPollData.broadcastId,
                                title = requestPollData.question,
                                options = requestPollData.options,
                                diamonds = diamondsPerVote,
                                duration = pollTimerDuration
                        )
                                .subscribeOn(Schedulers.io())
                        }
                        .toResult()
            }.replay(1).refCount()

    val createPollSuccess = createPollObservable
            .filter(Result<Int>::isSuccess)
            .map(Result<Int>::data)

    val createPollError = createPollObservable
            .filter { !it.isSuccess }
            .map(Result<Int>::error)

    /**
     * The catalog comes from a single load, so zip emits at most one CatalogData.
     */
    val catalogData = Observable.zip(catalog, pollsConfig) { catalog: LinkedHashMap<Float, PollVoteProduct>, pollsConfig: PollsConfig ->
        CatalogData(catalog, pollsConfig.variablePricingEnabled, pollsConfig.initialVariablePrice)
    }


    private val costPerVoteIndexSource = PublishSubject.create<Int>()
    private val onPollsStartBtnClickSource = PublishSubject.create<Boolean>()

    /**
     * Pairs each selected index with the latest catalog, and drops indices sent before the catalog
     * loads.
     */
    val onCostPerVote = costPerVoteIndexSource.withLatestFrom(catalog) {
        index: Int, catalog: LinkedHashMap<Float, PollVoteProduct> -> index to catalog
    }

    /**
     * Each click switches to the config stream, so later config updates re-emit the flag.
     */
    val isNewPollsCreateUi = onPollsStartBtnClickSource.switchMap { pollsConfig.map { it.newUiEnabled } }

    fun onPollsStartBtnClicked() {
        onPollsStartBtnClickSource.onNext(true)
    }

    fun requestPoll(broadcastId: String, question: String, options: List<String>, pollSeekBarProgress: Int) {
        requestPollSubject.onNext(RequestPollData(broadcastId, question, options, pollSeekBarProgress))
    }

    fun updatePollsCostPerVote(costPerVoteIndex: Int) {
        costPerVoteIndexSource.onNext(costPerVoteIndex)
    }

    /**
     * Destructured in switchMapSingle to build the product lookup and the create call.
     */
    data class CreatePollData(val requestPollData: RequestPollData, val price: Float, val pollTimerDuration: Long?)
}
