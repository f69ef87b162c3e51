package io.wondrous.sns.broadcast

import unnamed.kza
import unnamed.ml
import unnamed.ou8
import unnamed.yv8

/**
 * Same mapping as BroadcastViewModel25; the Boolean argument is ignored.
 */
private class BroadcastViewModel26 (
    private val giftsEnabled: ou8<Boolean>
) : (Boolean) -> yv8<*> by ({ giftsEnabled.subscribeOn(kza.c()).observeOn(ml.c()) })
