/*
 * Takes an overflow config and passes its streamerButtonsSortOrder to the tooltips use case's
 * execute. It then turns the returned stream into LiveData through LiveDataUtils.toLiveDataStream.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowConfig

private class BroadcastViewModel37 (
    private val streamerTooltipsUseCase: StreamerTooltipsUseCase
) : (StreamerOverflowConfig) -> LiveData<*> by ({
        LiveDataUtils.toLiveDataStream(streamerTooltipsUseCase.execute(it.streamerButtonsSortOrder))
    })
