package io.wondrous.sns.data;

import io.reactivex.a;
import io.reactivex.ab;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;

/**
 * Contract for starting a treasure drop, claiming its reward and reading the catalog.
 */
public interface TreasureDropRepository {

    a startTreasureDrop(String userId, String streamId);

    ab<TreasureDropRewardResponse> claimReward(String dropId);

    ab<TreasureDropCatalog> getCatalog();
}
