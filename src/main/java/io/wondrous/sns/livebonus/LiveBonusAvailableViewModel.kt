package io.wondrous.sns.livebonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Unit
import unnamed.RxAndroidSchedulers
import unnamed.RxObservable

/**
 * Emits one Unit 2000 ms after construction, on the main thread. The delay runs once per view
 * model and does not restart when the view is recreated.
 */
class LiveBonusAvailableViewModel @Inject constructor() : ViewModel() {

    val dialogClosable: LiveData<Unit>

    init {
        // Emits once after a short delay so the dialog can become closable
        dialogClosable = LiveDataUtils.toLiveDataStream(
            RxObservable.just(Unit)
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(RxAndroidSchedulers.mainThread())
        )
    }
}
