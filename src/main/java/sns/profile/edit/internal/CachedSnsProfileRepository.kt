package sns.profile.edit.internal

import io.reactivex.Observable
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.Resource

import java.util.concurrent.TimeUnit

/**
 * @param delegate original repository
 */
class CachedSnsProfileRepository(
    private val delegate: SnsProfileRepository
) : SnsProfileRepository by delegate {
    /**
     * One shared upstream subscription is held while anyone listens. A late subscriber gets the
     * last profile only if it was emitted under a second ago.
     */
    private val lazyCurrentProfile = delegate.getCurrentProfile() // current profile without duplicates
        .distinctUntilChanged()
        .replay(1, TimeUnit.SECONDS) // then save in shared observable for 1 second
        .refCount()
    override fun getCurrentProfile(): Observable<Resource<Profile>> = lazyCurrentProfile
}
