/*
 * Implements TmgLevelsApi by forwarding each call to a delegate and routing any error through the
 * function from LevelsErrorConvertor.resumeSingle(), so failures reach subscribers in the
 * converter's form.
 */
package io.wondrous.sns.api.tmg.levels

import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse

import io.reactivex.Single

class TmgLevelsWrapperApi(
        private val delegate: TmgLevelsApi,
        private val errorConvertor: LevelsErrorConvertor,
) : TmgLevelsApi {

    override fun getLevelCatalog(): Single<TmgLevelCatalogResponse> {
        // Successful values pass through untouched; only the error path is replaced.
        return delegate.getLevelCatalog()
                .onErrorResumeNext(errorConvertor.resumeSingle())
    }

    override fun getUserLevel(userId: String): Single<TmgUserLevelProfileResponse> {
        return delegate.getUserLevel(userId)
                .onErrorResumeNext(errorConvertor.resumeSingle())
    }

}
