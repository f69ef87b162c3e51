/*
 * Turns text edits and submit taps into a claim-code request and streams of UI state. Each submit
 * takes the latest text of at least four characters, claims it through the repository, updates
 * economy balances with the returned data, and wraps the outcome as a Result. One shared result
 * stream feeds the success, error, loading and error-text outputs.
 */
package io.wondrous.sns.claimcode

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ClaimCodeRepository
import io.wondrous.sns.data.model.claimcode.ClaimCodeInfo
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.updateBalances
import javax.inject.Inject

class ClaimCodeViewModel @Inject constructor(
        claimCodeRepository: ClaimCodeRepository,
        rxTransformer: RxTransformer,
        economy: SnsEconomy
) : ViewModel() {

    companion object {
        private const val MIN_CODE_LENGTH = 4
    }

    /*
     * Inputs
     */
    private val onCodeSubmitSubject = PublishSubject.create<Unit>()
    /**
     * Holding the latest text lets withLatestFrom read a code typed before the submit stream was
     * subscribed.
     */
    private val onCodeTextChangedSubject = BehaviorSubject.create<String>()

    /*
     * Transforms
     */
    private val claimCode: Observable<Result<ClaimCodeInfo>>

    /*
     * Outputs
     */
    val claimCodeSuccess: Observable<ClaimCodeInfo>
    val claimCodeError: Observable<Throwable>
    val submitButtonEnabled: Observable<Boolean>
    val submitButtonVisible: Observable<Boolean>
    val progressBarVisible: Observable<Boolean>
    val errorTextVisible: Observable<Boolean>

    init {
        // Shorter text is dropped, so after "abcd" is edited to "abc" a submit still sends "abcd";
        // a submit before any accepted text emits nothing.
        val textAccepted: Observable<String> = onCodeTextChangedSubject
                .filter { text -> text.length >= MIN_CODE_LENGTH }

        // Any time the user hits the "submit" button, we'll take the latest text code they've
        // submitted successfully into the text field
        val text: Observable<String> = onCodeSubmitSubject
                .withLatestFrom(textAccepted, BiFunction { _, text -> text })

        // switchMap will dispose of the last network request if the user hits the claim code button
        // again before the last request completes
        val results: Observable<Result<ClaimCodeInfo>> = text.switchMap { code ->
            claimCodeRepository.claimCode(code)
                    .compose(rxTransformer.composeObservableSchedulers())
                    .doOnNext { data -> economy.updateBalances(data.balances) }
                    .toResult()
        }

        // Sharing one upstream means the success and error outputs do not start separate requests;
        // the last result replays to late subscribers while any remain.
        claimCode = results.replay(1).refCount()

        // True on each submit and false on each result, so the button hides and the progress bar
        // shows for the request's lifetime.
        val isLoading = onCodeSubmitSubject
                .map { true }
                .mergeWith(claimCode.map { false })

        /*
         * Output Assembly
         */
        claimCodeSuccess = claimCode.success()
        claimCodeError = claimCode.error()
        submitButtonEnabled = onCodeTextChangedSubject.map { text -> text.length >= MIN_CODE_LENGTH }
        submitButtonVisible = isLoading.map { !it }
        progressBarVisible = isLoading
        // Hidden again on any text edit and shown on each claim error.
        errorTextVisible = onCodeTextChangedSubject.map { false }.mergeWith(claimCodeError.map { true })
    }

    /**
     * Fire when the submit button is pressed
     */
    fun onCodeSubmit() = onCodeSubmitSubject.onNext(Unit)

    /**
     * Pass user continous text
     */
    fun onCodeTextChanged(code: String) = onCodeTextChangedSubject.onNext(code)
}
