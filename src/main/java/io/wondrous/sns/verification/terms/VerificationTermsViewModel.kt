/*
 * Backs a terms-and-consent screen. Two checkbox flags drive a button-enabled LiveData, and the
 * repository config supplies both the terms URL and the send-via-email option. Two actions send a
 * confirmation email or a consent through the repository, running on the io scheduler and
 * delivering on the main thread. The email outcome arrives through LiveData and the consent
 * outcome through subjects. The nullable flow type is passed to the email call unchanged, is added
 * to the URL as a "context" parameter, and falls back to LIVE when sending consent.
 */
package io.wondrous.sns.verification.terms

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.onErrorComplete
import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.model.VerificationFlowType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers

class VerificationTermsViewModel @Inject constructor(
    private val verificationRepository: VerificationRepository,
    private val flowType: VerificationFlowType?
) : RxViewModel() {
    private var isTermsChecked = false
    private var isConsentsChecked = false

    private val _button = MutableLiveData<Boolean>()
    private val _emailSentResult = MutableLiveData<Boolean>()
    private val _emailSentError = MutableLiveData<Throwable>()
    private val _consentSent = PublishSubject.create<Unit>()
    private val _consentSentError = PublishSubject.create<Unit>()
    private val _errorLoadTerms = MutableLiveData<Boolean>()

    val sendConsentViaEmail = verificationRepository.config
        .map { it.sendConsentViaEmail }

    val emailSentResult: LiveData<Boolean> = _emailSentResult

    val emailSentError: LiveData<Throwable> = _emailSentError

    val consentSent: Observable<Unit> = _consentSent.hide()

    val consentSentError: Observable<Unit> = _consentSentError

    val button: LiveData<Boolean> = _button

    val errorLoadTerms: LiveData<Boolean> = _errorLoadTerms

    // Rebuilds the terms URL without its query and tags it with the flow type, if any
    val termsUrl = LiveDataUtils.toLiveDataStream(verificationRepository.config
        .map { Uri.parse(it.termsUrl).run {
            val builder = Uri.Builder()
                .scheme(scheme)
                .authority(authority)
                .path(path)
            if (flowType != null) {
                builder.appendQueryParameter("context", flowType.value)
            }
            builder.build().toString()
        }
        }
        .filter { it.isNotEmpty() }
        .onErrorComplete {
            // postValue is used because an error here can arrive on the io thread, ahead of
            // observeOn; after this the stream completes, so termsUrl emits nothing more.
            _errorLoadTerms.postValue(true)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()))

    init {
        // Publishes an initial false, so the button starts disabled before any toggle.
        checkState()
    }

    private fun checkState() {
        // True only when both boxes are checked; postValue lets this run from any thread.
        _button.postValue(isTermsChecked && isConsentsChecked)
    }

    fun handleTermsEmail(email: String?) {
        // A null email is passed through unchanged, and each new call adds another subscription
        // alongside any that are still pending.
        disposables += verificationRepository.sendBiometricsConfirmationEmail(email, flowType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ _emailSentResult.value = it }, { _emailSentError.value = it})
    }

    fun sendVerificationConsent() {
        // A null flow type is sent as LIVE here, while the email call receives the null.
        disposables += verificationRepository.sendConsent((flowType ?: VerificationFlowType.LIVE).value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _consentSent.onNext(Unit) }, { _consentSentError.onNext(Unit) })
    }

    /**
     * Each toggle recomputes the button state from both flags.
     */
    fun toggleConsents(isChecked: Boolean) {
        this.isConsentsChecked = isChecked
        checkState()
    }

    fun toggleTerms(isChecked: Boolean) {
        this.isTermsChecked = isChecked
        checkState()
    }


}
