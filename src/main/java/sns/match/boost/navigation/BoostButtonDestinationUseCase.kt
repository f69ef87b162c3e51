package sns.match.boost.navigation

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import sns.match.boost.data.BoostRepository

/**
 * Where the boost button leads now: to the running boost's progress, or else to the upsell
 * (also when the user's boost status cannot be read).
 */
class BoostButtonDestinationUseCase(
    private val boostRepository: BoostRepository,
) {
    operator fun invoke(): Single<BoostButtonDestination> =
        boostRepository.boostStatus
            .take(1)
            .map { status ->
                if (status.isActive(System.currentTimeMillis())) BoostButtonDestination.IN_PROGRESS
                else BoostButtonDestination.UPSELL
            }
            .single(BoostButtonDestination.UPSELL)
            .onErrorReturnItem(BoostButtonDestination.UPSELL)
            .subscribeOn(Schedulers.io())
}
