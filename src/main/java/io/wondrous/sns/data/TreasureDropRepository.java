/*
 * Declares the treasure drop operations: starting a drop for a user and stream, claiming a drop's
 * reward by id, and loading the catalog.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;

public interface TreasureDropRepository {

    Completable startTreasureDrop(String userId, String streamId);

    Single<TreasureDropRewardResponse> claimReward(String dropId);

    Single<TreasureDropCatalog> getCatalog();
}
