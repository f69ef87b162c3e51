/*
 * Holds state for the liveness verification screen: the flow type pushed in through setFlowType,
 * info text built from that type and the configured reward amount, and whether the flow can be
 * dismissed. The config is fetched once from the repository on an IO thread. The flow type lives
 * in a BehaviorSubject that feeds both flowType and isFlowTypeDismissible.
 */
package io.wondrous.sns.verification.liveness

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.model.VerificationFlowType
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.util.extensions.safeLet
import javax.inject.Inject

class LivenessFlowViewModel @Inject constructor(
    repository: VerificationRepository
) : ViewModel() {

    private val verificationConfig: LiveData<VerificationConfig> =
        repository
            .config
            .subscribeOn(Schedulers.io())
            .toLiveData()

    /**
     * A BehaviorSubject replays the latest type to each new subscriber, so observers that attach
     * after setFlowType still receive it.
     */
    private val flowTypeSubject: BehaviorSubject<VerificationFlowType> = BehaviorSubject.create()
    val flowType: LiveData<VerificationFlowType> = flowTypeSubject
        .subscribeOn(Schedulers.io())
        .toLiveDataStream()

    /**
     * The lambda turns the flow type and the config's rewardAmount into InfoTextData.
     */
    val infoText: LiveData<InfoTextData> = CompositeLiveData.zip(true, flowType, verificationConfig) { flowType, config ->
        safeLet(flowType, config) { typeVal, configVal ->
            InfoTextData(typeVal, configVal.rewardAmount)
        }
    }

    /**
     * startWith(false) gives observers a value before any type is set. distinctUntilChanged drops
     * repeats when consecutive types have the same dismissible value.
     */
    val isFlowTypeDismissible: Observable<Boolean> = flowTypeSubject
        .map { it.dismissible }
        .startWith(false)
        .distinctUntilChanged()

    /**
     * Nothing reaches flowType, infoText or isFlowTypeDismissible, apart from the initial false,
     * until this is called.
     */
    fun setFlowType(type: VerificationFlowType) {
        flowTypeSubject.onNext(type)
    }
}
