package sns.cashreward

import androidx.lifecycle.ViewModel

import io.wondrous.sns.data.ConfigRepository

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class CashRewardViewModel @Inject constructor(
    config: ConfigRepository
) : ViewModel() {

    internal val url: Observable<String>
    internal val error: Observable<ErrorCause>

    /**
     * Config failures become Resource.Error rather than ending the stream. replay(1).refCount()
     * gives url and error one upstream subscription while both are subscribed, and the item to
     * one that joins as the config ends (share() completed that one empty).
     */
    private val urlResource: Observable<out Resource> = config.liveConfig
        .map { liveConfig ->
            Resource.Success(requireNotNull(liveConfig.cashRewardUrl)) as Resource
        }
        .onErrorReturnItem(Resource.Error(ErrorCause.UNKNOWN))
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    /**
     * Both streams split the same Resource stream by type, so each item reaches exactly one of
     * them.
     */
    init {
        url = urlResource
            .ofType(Resource.Success::class.java)
            .map { success -> success.url }
        error = urlResource
            .ofType(Resource.Error::class.java)
            .map { error -> error.cause }
    }

    private sealed class Resource {

        internal data class Success(val url: String) : Resource()

        internal data class Error(val cause: ErrorCause) : Resource()
    }

    internal enum class ErrorCause {

        UNKNOWN
    }
}
