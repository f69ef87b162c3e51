/*
 * Runs poll voting as a chain of Rx streams that does nothing until observed. A vote enters either
 * as a poll plus option, whose product is looked up from the poll's diamonds per vote, or directly
 * with a known product. Both paths meet in a check against the wallet balance for the economy
 * config's default currency, and only votes that pass are sent to the repository. Each stage emits
 * Result values and replays its latest one, and the errors of all three stages are merged into one
 * stream. Two more subjects pair created or voted polls with the live polls config.
 */
package io.wondrous.sns.polls.votes

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.config.PollsConfig
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.polls.widget.SnsPollWidget
import javax.inject.Inject

class PollsVoteViewModel @Inject constructor(
    private val pollsRepository: PollsRepository,
    configRepository: ConfigRepository,
    economy: SnsEconomy,
) : ViewModel() {

    private val voteInfoSubject = PublishSubject.create<VoteInfo>()
    private val pollWithVoteOptionSubject = PublishSubject.create<Pair<Poll, SnsPollWidget.VoteOption>>()
    /**
     * switchMap drops a pending product lookup when a newer poll and option arrive, so only the
     * latest selection produces a VoteInfo.
     */
    private val pollProductResult: Observable<Result<VoteInfo>> = pollWithVoteOptionSubject
        .switchMap { (poll, option) ->
            pollsRepository
                .getProductByDiamonds(poll.diamondsPerVote.toFloat())
                .toObservable()
                .map { VoteInfo(poll.id, option.index, it) }
                .subscribeOn(Schedulers.io())
                .toResult()
        }
        .replay(1).refCount()

    /**
     * Reads the balance once per vote through take(1), then completes. For example, a balance of
     * 40 against a purchase price of 50 throws InsufficientBalanceException, which ends up in
     * sendVoteError, and no vote is sent.
     */
    private val voteInfoResult: Observable<Result<VoteInfo>> = pollProductResult.success()
        .mergeWith(voteInfoSubject)
        .switchMap { voteInfo ->
            configRepository.economyConfig
                .switchMap { config ->
                    economy.getWallet(config.defaultCurrencyCode)?.balance?.map { it.balance }
                        ?: throw IllegalArgumentException("Wallet with currency code = ${config.defaultCurrencyCode} is not registered.")
                }
                // the vote goes through only if the wallet can pay for the product
                .map { balance ->
                    if (balance < voteInfo.product.purchasePrice) {
                        throw InsufficientBalanceException("Not enough credits, cancel vote!")
                    }
                    voteInfo
                }
                .take(1)
                .toResult()
        }
        .replay(1).refCount()

    /**
     * Shared with replay(1) so that voteOptionIndex and sendVoteResult both use one subscription
     * to the balance check and do not repeat it.
     */
    private val voteInfoSuccess: Observable<VoteInfo> = voteInfoResult.success().replay(1).refCount()

    private val sendVoteResult: Observable<Result<Int>> = voteInfoSuccess
        .switchMap { voteInfo ->
            pollsRepository.sendVote(voteInfo.pollId, voteInfo.optionIndex, voteInfo.product.productId)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .toResult()
        }
        .replay(1).refCount()

    private val pollsConfig: Observable<PollsConfig> = configRepository.liveConfig
        .map { it.pollsConfig }
        .replay(1).refCount()

    val sendVoteSuccess: Observable<Int> = sendVoteResult.success()
    /**
     * Collects failures from the product lookup, the balance check and the send request, so a
     * caller needs only one error observer.
     */
    val sendVoteError: Observable<Throwable> = Observable.merge(
        pollProductResult.error(),
        sendVoteResult.error(),
        voteInfoResult.error()
    )

    val voteOptionIndex: Observable<Int> = voteInfoSuccess.map { it.optionIndex }

    private val onPollCreatedSubject = PublishSubject.create<Poll>()
    private val onPollVoteSubject = PublishSubject.create<Poll>()

    /**
     * Because this switches into pollsConfig, a config change emits a new PollInfo for the most
     * recently created poll.
     */
    val pollCreated: Observable<PollInfo> = onPollCreatedSubject.switchMap { poll ->
        pollsConfig.map { config ->
            PollInfo(poll, config.newUiEnabled, config.pollDurationSeconds)
        }
    }

    val pollVoted: Observable<PollInfo> = onPollVoteSubject.switchMap { poll ->
        pollsConfig.map { config ->
            PollInfo(poll, config.newUiEnabled, config.pollDurationSeconds)
        }
    }

    fun onPollCreated(poll: Poll) {
        onPollCreatedSubject.onNext(poll)
    }

    fun onPollVote(poll: Poll) {
        onPollVoteSubject.onNext(poll)
    }

    /**
     * Starts the flow that looks up the product from the poll's diamond price.
     */
    fun sendVote(poll: Poll, voteOption: SnsPollWidget.VoteOption) {
        pollWithVoteOptionSubject.onNext(poll to voteOption)
    }

    /**
     * Skips the product lookup and goes straight to the balance check with the given product.
     */
    fun sendVote(pollId: String, optionIndex: Int, product: PollVoteProduct) {
        voteInfoSubject.onNext(VoteInfo(pollId, optionIndex, product))
    }

    /**
     * Carries everything sendVote needs: the poll, the chosen option's index and the product being
     * paid for.
     */
    private data class VoteInfo(
        val pollId: String,
        val optionIndex: Int,
        val product: PollVoteProduct
    )
}
