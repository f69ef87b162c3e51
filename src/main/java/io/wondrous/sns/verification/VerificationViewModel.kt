/*
 * Drives the verification flow's network steps off the main thread and reports outcomes through
 * PublishSubjects. Those subjects are exposed either as LiveData or as Observables. ID scans and
 * liveness scans publish their response on success and their Throwable on error. Validating a
 * liveness token instead publishes Unit. Because PublishSubjects do not replay, an outcome emitted
 * while nobody is observing is lost.
 */
package io.wondrous.sns.verification

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.toResult
import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.model.FaceMapScanResult
import com.selvetor.verification.model.IdScanResult
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.response.VerificationResponse
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class VerificationViewModel @Inject constructor(
    private val repo: VerificationRepository
) : RxViewModel() {

    val verificationConfig: Observable<VerificationConfig> = repo.config
    private val livenessTokenSubject = PublishSubject.create<VerificationResponse>()
    /**
     * This subject feeds the stream used by validateLiveness, and errorSubject below collects
     * errors from all three validate methods.
     */
    val livenessTokenValidated: LiveData<VerificationResponse> = LiveDataUtils.toLiveDataStream(livenessTokenSubject)

    private val errorSubject = PublishSubject.create<Throwable>()
    val error: LiveData<Throwable> = LiveDataUtils.toLiveDataStream(errorSubject)

    private val sessionTokenValidateSubject = PublishSubject.create<Unit>()
    val sessionTokenValidated: Observable<Unit> = sessionTokenValidateSubject

    private val idResultSubject = PublishSubject.create<VerificationResponse>()
    val idResult: Observable<VerificationResponse> = idResultSubject

    /**
     * The Single is cold and not added to disposables, so the caller owns the subscription.
     * toResult turns a failure into a Result value rather than an onError signal.
     */
    fun requestSessionToken(): Single<Result<String>> {
        return repo.sessionToken
                .toResult()
                .subscribeOn(Schedulers.io())
    }

    /**
     * The base64 face map, the audit trail and the three ID images all go to the repository in a
     * single call.
     */
    fun validateIdScan(
        idScanResult: IdScanResult,
        type: VerificationFlowType
    ) {
        val disposable = repo.validateId(
            idScanResult.faceMapScanResult.faceMapBase64,
            idScanResult.faceMapScanResult.auditTrail,
            type,
            idScanResult.idScanBase64,
            idScanResult.frontIdBase64,
            idScanResult.backIdBase64
        )
            .toResult()
            .subscribeOn(Schedulers.io())
            .subscribe { res ->
                if (res.isSuccess) {
                    // Because toResult wraps failures, this single lambda handles both outcomes
                    // and no separate error callback is needed.
                    idResultSubject.onNext(res.data)
                } else {
                    errorSubject.onNext(res.error)
                }
            }
        // The subscription is added to the inherited disposables so it can be disposed together
        // with the others.
        disposables += disposable
    }

    /**
     * If verificationConfig completes without emitting, the repository is never called and neither
     * a liveness result nor an error is published.
     */
    fun validateLiveness(
        scan: FaceMapScanResult,
        type: VerificationFlowType
    ) {
        // Only the first config emission is used, so each scan is validated once and yields a
        // single liveness result.
        val disposable =
            verificationConfig
                .take(1)
                .switchMapSingle { config ->
                    repo.validateLiveness(
                        scan.faceMapBase64,
                        scan.auditTrail,
                        type,
                        config.enrollEnbled,
                        config.ageEstimationEnabled
                    )
                }
                .toResult()
                .subscribeOn(Schedulers.io())
                .subscribe { res ->
                    if (res.isSuccess) {
                        // verification was successful. Delegate next step to the caller.
                        livenessTokenSubject.onNext(res.data)
                    } else {

                        // Liveness errors share errorSubject with the ID-scan and token errors, so
                        // observers of error cannot tell which step failed.
                        errorSubject.onNext(res.error)
                    }
                }
        disposables += disposable
    }

    /**
     * Unlike the other calls, this one skips toResult and uses separate success and error
     * callbacks.
     */
    fun validateLivenessToken(token: String) {
        val disposable = repo
            .validateLivenessToken(token)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // Only completion is signalled, so observers receive Unit and no payload.
                    sessionTokenValidateSubject.onNext(Unit)
                },
                {
                    errorSubject.onNext(it)
                }
            )
        disposables += disposable
    }
}
