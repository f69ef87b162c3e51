/*
 * Gives the live bonus dialog a one-shot signal. A single Unit is delivered on the Android main
 * thread about two seconds later and is exposed as LiveData through LiveDataUtils.
 */
package io.wondrous.sns.livebonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Unit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class LiveBonusAvailableViewModel @Inject constructor() : ViewModel() {

    /**
     * Observers react to the arrival of a value, not to what it contains.
     */
    val dialogClosable: LiveData<Unit>

    init {
        // Emits once after a short delay so the dialog can become closable
        dialogClosable = LiveDataUtils.toLiveDataStream(
            Observable.just(Unit)
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        )
    }
}
