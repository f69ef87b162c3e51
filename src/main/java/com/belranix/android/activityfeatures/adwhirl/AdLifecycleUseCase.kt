package com.belranix.android.activityfeatures.adwhirl

import io.reactivex.Observable

/**
 * One condition of the ad lifecycle: emits true while this condition lets ads run.
 */
interface AdLifecycleUseCase {
    val onLifecycle: Observable<Boolean>
}
